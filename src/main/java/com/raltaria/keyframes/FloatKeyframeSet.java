package com.raltaria.keyframes;

/**
 * A set whose frames all hold float values.
 */
class FloatKeyframeSet extends KeyframeSet {
   /**
    * Takes only FloatKeyframes, so values are Float or null.
    */
   public FloatKeyframeSet(Keyframe.FloatKeyframe... frames) {
      super(frames);
   }
}
