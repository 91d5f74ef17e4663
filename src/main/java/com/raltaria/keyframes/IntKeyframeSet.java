package com.raltaria.keyframes;

/**
 * A set whose frames all hold int values.
 */
class IntKeyframeSet extends KeyframeSet {
   /**
    * Takes only IntKeyframes, so values are Integer or null.
    */
   public IntKeyframeSet(Keyframe.IntKeyframe... frames) {
      super(frames);
   }
}
