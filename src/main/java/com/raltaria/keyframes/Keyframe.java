package com.raltaria.keyframes;

import android.view.animation.Interpolator;

/**
 * A value at a fraction of 0..1; its interpolator eases the segment that ends at this frame. A
 * frame made without a value holds none (null).
 */
abstract class Keyframe implements Cloneable {
   float fraction;
   Object value;
   /**
    * No constructor or factory here sets it, so a new frame holds null.
    */
   Interpolator interpolator;

   Keyframe(float fraction, Object value) {
      this.fraction = fraction;
      this.value = value;
   }

   public float getFraction() {
      return this.fraction;
   }

   public Object getValue() {
      return this.value;
   }

   public Interpolator getInterpolator() {
      return this.interpolator;
   }

   /**
    * A frame of the same kind with the same fraction, value and interpolator.
    */
   public Keyframe copy() {
      // super.clone is shallow: the copy shares the value object and the interpolator.
      try {
         return (Keyframe)super.clone();
      } catch(CloneNotSupportedException e) {
         // Cannot happen, because Keyframe implements Cloneable.
         throw new AssertionError(e);
      }
   }

   public static Keyframe ofInt(float fraction) {
      return new IntKeyframe(fraction, null);
   }

   public static Keyframe ofInt(float fraction, int value) {
      // Boxed so every frame stores its value as an Object; the subclass fixes which box type is
      // used.
      return new IntKeyframe(fraction, Integer.valueOf(value));
   }

   public static Keyframe ofFloat(float fraction) {
      return new FloatKeyframe(fraction, null);
   }

   public static Keyframe ofFloat(float fraction, float value) {
      return new FloatKeyframe(fraction, Float.valueOf(value));
   }

   public static Keyframe ofObject(float fraction) {
      return new ObjectKeyframe(fraction, null);
   }

   /**
    * No type check here: any value is accepted, including null.
    */
   public static Keyframe ofObject(float fraction, Object value) {
      return new ObjectKeyframe(fraction, value);
   }

   static class IntKeyframe extends Keyframe {
      IntKeyframe(float fraction, Integer value) {
         super(fraction, value);
      }
   }

   static class FloatKeyframe extends Keyframe {
      FloatKeyframe(float fraction, Float value) {
         super(fraction, value);
      }
   }

   static class ObjectKeyframe extends Keyframe {
      ObjectKeyframe(float fraction, Object value) {
         super(fraction, value);
      }
   }
}
