/*
 * Holds an ordered list of keyframes and turns an animation fraction into a value by finding the
 * keyframes on either side and handing a local fraction to the TypeEvaluator. The ofInt, ofFloat
 * and ofObject factories spread the given values evenly over 0 to 1. ofKeyframes keeps the
 * caller's fractions and picks the int or float subclass when every frame has that type. getValue
 * needs setEvaluator to have been called first.
 */
package com.raltaria.keyframes;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;

class KeyframeSet {
   int keyframeCount;
   /**
    * Cached ends of the list; getValue uses them for the two-frame path and for extrapolating
    * beyond 0 or 1.
    */
   Keyframe firstKeyframe;
   Keyframe lastKeyframe;
   /**
    * Taken from the last keyframe and used only when there are exactly two frames.
    */
   Interpolator interpolator;
   ArrayList<Keyframe> keyframes;
   TypeEvaluator evaluator;

   /**
    * Needs at least one frame, since get(0) throws on an empty array; the list is new, but the
    * Keyframe objects are shared with the caller.
    */
   public KeyframeSet(Keyframe... frames) {
      this.keyframeCount = frames.length;
      this.keyframes = new ArrayList<>();
      this.keyframes.addAll(Arrays.asList(frames));
      this.firstKeyframe = this.keyframes.get(0);
      this.lastKeyframe = this.keyframes.get(this.keyframeCount - 1);
      this.interpolator = this.lastKeyframe.getInterpolator();
   }

   public static KeyframeSet ofInt(int... values) {
      int count = values.length;
      // At least two slots, so a set always has a start and an end. One value, e.g. ofInt(5),
      // gives a frame at 0 made without a value and 5 at 1; values 10, 20, 40 land at fractions 0,
      // 0.5 and 1. An empty array throws at values[0].
      Keyframe.IntKeyframe[] frames = new Keyframe.IntKeyframe[Math.max(count, 2)];
      int i;
      if(count == 1) {
         frames[0] = (Keyframe.IntKeyframe)Keyframe.ofInt(0.0F);
         frames[1] = (Keyframe.IntKeyframe)Keyframe.ofInt(1.0F, values[0]);
      } else {
         frames[0] = (Keyframe.IntKeyframe)Keyframe.ofInt(0.0F, values[0]);

         for(i = 1; i < count; ++i) {
            frames[i] = (Keyframe.IntKeyframe)Keyframe.ofInt((float)i / (float)(count - 1), values[i]);
         }
      }

      return new IntKeyframeSet(frames);
   }

   public static KeyframeSet ofFloat(float... values) {
      int count = values.length;
      // Same layout as ofInt, with float frames.
      Keyframe.FloatKeyframe[] frames = new Keyframe.FloatKeyframe[Math.max(count, 2)];
      int i;
      if(count == 1) {
         frames[0] = (Keyframe.FloatKeyframe)Keyframe.ofFloat(0.0F);
         frames[1] = (Keyframe.FloatKeyframe)Keyframe.ofFloat(1.0F, values[0]);
      } else {
         frames[0] = (Keyframe.FloatKeyframe)Keyframe.ofFloat(0.0F, values[0]);

         for(i = 1; i < count; ++i) {
            frames[i] = (Keyframe.FloatKeyframe)Keyframe.ofFloat((float)i / (float)(count - 1), values[i]);
         }
      }

      return new FloatKeyframeSet(frames);
   }

   public static KeyframeSet ofKeyframes(Keyframe... frames) {
      int count = frames.length;
      boolean hasInt = false;
      boolean hasFloat = false;
      boolean hasOther = false;

      KeyframeSet result;
      for(int i = 0; i < count; ++i) {
         // Classifies every frame; a single frame of another type sends the whole set to the base
         // class.
         if(frames[i] instanceof Keyframe.FloatKeyframe) {
            hasFloat = true;
         } else if(frames[i] instanceof Keyframe.IntKeyframe) {
            hasInt = true;
         } else {
            hasOther = true;
         }
      }

      if(hasFloat && !hasInt && !hasOther) {
         Keyframe.FloatKeyframe[] floatFrames = new Keyframe.FloatKeyframe[count];

         for(int i = 0; i < count; ++i) {
            floatFrames[i] = (Keyframe.FloatKeyframe)frames[i];
         }

         result = new FloatKeyframeSet(floatFrames);
      } else if(hasInt && !hasFloat && !hasOther) {
         Keyframe.IntKeyframe[] intFrames = new Keyframe.IntKeyframe[count];

         for(int i = 0; i < count; ++i) {
            intFrames[i] = (Keyframe.IntKeyframe)frames[i];
         }

         result = new IntKeyframeSet(intFrames);
      } else {
         result = new KeyframeSet(frames);
      }

      return result;
   }

   public static KeyframeSet ofObject(Object... values) {
      int count = values.length;
      // Same spreading as ofInt, but the result is the base class, so setEvaluator must supply an
      // evaluator for the object type.
      Keyframe.ObjectKeyframe[] frames = new Keyframe.ObjectKeyframe[Math.max(count, 2)];
      int i;
      if(count == 1) {
         frames[0] = (Keyframe.ObjectKeyframe)Keyframe.ofObject(0.0F);
         frames[1] = (Keyframe.ObjectKeyframe)Keyframe.ofObject(1.0F, values[0]);
      } else {
         frames[0] = (Keyframe.ObjectKeyframe)Keyframe.ofObject(0.0F, values[0]);

         for(i = 1; i < count; ++i) {
            frames[i] = (Keyframe.ObjectKeyframe)Keyframe.ofObject((float)i / (float)(count - 1), values[i]);
         }
      }

      return new KeyframeSet(frames);
   }

   public void setEvaluator(TypeEvaluator evaluator) {
      this.evaluator = evaluator;
   }

   /**
    * Copies each keyframe, but the result is a plain KeyframeSet with no evaluator, so
    * setEvaluator is needed again before getValue.
    */
   public KeyframeSet copy() {
      int size = this.keyframes.size();
      Keyframe[] copies = new Keyframe[size];

      for(int i = 0; i < size; ++i) {
         copies[i] = this.keyframes.get(i).copy();
      }

      return new KeyframeSet(copies);
   }

   public Object getValue(float fraction) {
      Object value;
      // Two frames: the set's interpolator reshapes the whole fraction, and the evaluator blends
      // the first and last values directly.
      if(this.keyframeCount == 2) {
         float interpolated = fraction;
         if(this.interpolator != null) {
            interpolated = this.interpolator.getInterpolation(fraction);
         }

         value = this.evaluator.evaluate(interpolated, this.firstKeyframe.getValue(), this.lastKeyframe.getValue());
      } else if(fraction <= 0.0F) {
         Keyframe nextKeyframe = this.keyframes.get(1);
         Interpolator nextInterpolator = nextKeyframe.getInterpolator();
         float interpolated = fraction;
         if(nextInterpolator != null) {
            interpolated = nextInterpolator.getInterpolation(fraction);
         }

         float prevFraction = this.firstKeyframe.getFraction();
         float nextFraction = nextKeyframe.getFraction();
         value = this.evaluator.evaluate((interpolated - prevFraction) / (nextFraction - prevFraction), this.firstKeyframe.getValue(), nextKeyframe.getValue());
      } else if(fraction >= 1.0F) {
         Keyframe prevKeyframe = this.keyframes.get(this.keyframeCount - 2);
         Interpolator lastInterpolator = this.lastKeyframe.getInterpolator();
         float interpolated = fraction;
         if(lastInterpolator != null) {
            interpolated = lastInterpolator.getInterpolation(fraction);
         }

         float prevFraction = prevKeyframe.getFraction();
         float lastFraction = this.lastKeyframe.getFraction();
         value = this.evaluator.evaluate((interpolated - prevFraction) / (lastFraction - prevFraction), prevKeyframe.getValue(), this.lastKeyframe.getValue());
      } else {
         // Walks forward to the first keyframe whose fraction exceeds the input; with fractions 0,
         // 0.5, 1 and input 0.75 it stops at index 2 and passes (0.75 - 0.5) / (1 - 0.5) = 0.5
         // with the values of frames 1 and 2.
         Keyframe prevKeyframe = this.firstKeyframe;
         int index = 1;

         while(true) {
            // Reached when no later frame has a larger fraction, e.g. a single-frame set or a last
            // keyframe at or below the input; the last value is returned without evaluation.
            if(index >= this.keyframeCount) {
               value = this.lastKeyframe.getValue();
               break;
            }

            Keyframe nextKeyframe = this.keyframes.get(index);
            if(fraction < nextKeyframe.getFraction()) {
               // The segment's interpolator reshapes the overall fraction, not the local one; the
               // local fraction is then computed from its output.
               Interpolator nextInterpolator = nextKeyframe.getInterpolator();
               float interpolated = fraction;
               if(nextInterpolator != null) {
                  interpolated = nextInterpolator.getInterpolation(fraction);
               }

               float prevFraction = prevKeyframe.getFraction();
               float nextFraction = nextKeyframe.getFraction();
               value = this.evaluator.evaluate((interpolated - prevFraction) / (nextFraction - prevFraction), prevKeyframe.getValue(), nextKeyframe.getValue());
               break;
            }

            prevKeyframe = nextKeyframe;
            ++index;
         }
      }

      return value;
   }

   @Override
   public String toString() {
      // Lists each value after a leading space, two spaces apart.
      String text = " ";

      for(int i = 0; i < this.keyframeCount; ++i) {
         text = text + this.keyframes.get(i).getValue() + "  ";
      }

      return text;
   }

   @Override
   public Object clone() {
      // Gives the same result as copy(), including its lack of an evaluator.
      return this.copy();
   }
}
