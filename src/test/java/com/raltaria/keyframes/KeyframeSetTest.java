/*
 * Pins down how KeyframeSet turns an overall fraction into a value. Each test builds a set through
 * one of its factories, installs an evaluator and compares getValue with hand-worked numbers.
 * Reads through the helper use a linear evaluator, so results depend only on where frames sit and
 * on their interpolators. Also covered are extrapolation past 0 and 1, one-value sets, copies and
 * the class ofKeyframes returns.
 */
package com.raltaria.keyframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class KeyframeSetTest {
   /**
    * Linear blend of two Numbers as floats, start + fraction × (end − start); for example, 0.75
    * between 10 and 30 gives 25.
    */
   private static final TypeEvaluator NUMBER = (fraction, start, end) ->
         ((Number)start).floatValue() + fraction * (((Number)end).floatValue() - ((Number)start).floatValue());
   private static final float DELTA = 1e-5F;

   /**
    * Installs NUMBER before every read, so copies, which come without an evaluator, can be read
    * too; the Float cast holds because NUMBER returns a float.
    */
   private static float at(KeyframeSet set, float fraction) {
      set.setEvaluator(NUMBER);
      return (Float)set.getValue(fraction);
   }

   @Test
   public void callerReadsValuesFromSetsOfEachKind() {
      // Three values spread over 0, 0.5 and 1: 0.75 is halfway through the second segment, 10 +
      // 0.5 × 20 = 20.
      assertEquals(20F, at(KeyframeSet.ofInt(0, 10, 30), 0.75F), DELTA);
      assertEquals(25F, at(KeyframeSet.ofFloat(0F, 100F), 0.25F), DELTA);
      assertEquals(3F, at(KeyframeSet.ofKeyframes(Keyframe.ofFloat(0F, 2F), Keyframe.ofFloat(1F, 4F)), 0.5F), DELTA);

      KeyframeSet words = KeyframeSet.ofObject("dawn", "noon", "dusk");
      words.setEvaluator((fraction, start, end) -> start + ">" + end + "@" + fraction);
      // The evaluator gets the segment fraction, not the overall one: 0.25 is halfway from dawn to
      // noon, so it sees 0.5.
      assertEquals("dawn>noon@0.5", words.getValue(0.25F));
   }

   @Test
   public void twoFramesEaseTheWholeRangeThroughTheLastFrameInterpolator() {
      Keyframe start = Keyframe.ofFloat(0F, 0F);
      // Never consulted, or the result would be 0 rather than 2.5.
      start.interpolator = fraction -> 0F;
      Keyframe end = Keyframe.ofFloat(0.5F, 10F);
      end.interpolator = fraction -> fraction * fraction;

      // Not mapped onto the frames' 0..0.5: 0.5 eased to 0.25 of the way.
      assertEquals(2.5F, at(KeyframeSet.ofKeyframes(start, end), 0.5F), DELTA);
   }

   @Test
   public void moreFramesPickTheSegmentEasedByItsEndFrame() {
      Keyframe middle = Keyframe.ofFloat(0.5F, 10F);
      Keyframe last = Keyframe.ofFloat(0.8F, 40F);
      last.interpolator = fraction -> 0.65F;
      KeyframeSet set = KeyframeSet.ofKeyframes(Keyframe.ofFloat(0F, 0F), middle, last);

      // 0.25 is halfway through 0..0.5, and middle has no interpolator: 0 + 0.5 × 10 = 5.
      assertEquals(5F, at(set, 0.25F), DELTA);
      // A fraction on a frame starts the next segment, whose end frame eases it.
      assertEquals(25F, at(set, 0.5F), DELTA);
      // Past the last frame but below 1: the last value as is.
      assertEquals(40F, at(set, 0.9F), DELTA);
   }

   @Test
   public void fractionsOutsideZeroToOneExtrapolateAlongTheEndSegments() {
      Keyframe middle = Keyframe.ofInt(0.5F, 10);
      middle.interpolator = fraction -> 2F * fraction;
      KeyframeSet set = KeyframeSet.ofKeyframes(Keyframe.ofInt(0F, 0), middle, Keyframe.ofInt(1F, 30));

      // Below 0 the first segment is stretched and eased by middle: −0.25 / 0.5 = −0.5, doubled to
      // −1, so 0 − 10 = −10.
      assertEquals(-10F, at(set, -0.25F), DELTA);
      assertEquals(0F, at(set, 0F), DELTA);
      assertEquals(30F, at(set, 1F), DELTA);
      // Above 1 the last segment, which has no interpolator: (1.5 − 0.5) / 0.5 = 2, so 10 + 2 × 20
      // = 50.
      assertEquals(50F, at(set, 1.5F), DELTA);
   }

   @Test
   public void oneValueEndsATwoFrameSetFromAnEmptyStartFrame() {
      TypeEvaluator arguments = (fraction, start, end) -> Arrays.asList(fraction, start, end);
      KeyframeSet[] sets = {KeyframeSet.ofInt(7), KeyframeSet.ofFloat(7F), KeyframeSet.ofObject("seven")};
      Object[] ends = {7, 7F, "seven"};

      for(int i = 0; i < sets.length; ++i) {
         sets[i].setEvaluator(arguments);
         assertEquals(2, sets[i].keyframeCount);
         // The echoed arguments show a null start value, the given value as end, and the fraction
         // passed through unchanged.
         assertEquals(Arrays.asList(0.5F, null, ends[i]), sets[i].getValue(0.5F));
      }
   }

   @Test
   public void copyIsIndependentAndHasNoEvaluator() {
      Keyframe end = Keyframe.ofFloat(1F, 10F);
      end.interpolator = fraction -> fraction * fraction;
      KeyframeSet set = KeyframeSet.ofKeyframes(Keyframe.ofFloat(0F, 0F), end);
      set.setEvaluator(NUMBER);
      // The copy comes without an evaluator, so each read below goes through at, which installs
      // NUMBER again.
      KeyframeSet copy = set.copy();

      assertNull(copy.evaluator);
      assertNotSame(end, copy.lastKeyframe);
      // Copy reads 20 × 0.25 = 5 at 0.5, while the set still gives 10 × 0.25 = 2.5.
      copy.lastKeyframe.value = 20F;
      // The copied frames keep their interpolator; the original keeps its values.
      assertEquals(5F, at(copy, 0.5F), DELTA);
      assertEquals(2.5F, at(set, 0.5F), DELTA);
   }

   @Test
   public void ofKeyframesPicksTheIntOrFloatSetOnlyWhenAllFramesAreOfThatKind() {
      assertSame(IntKeyframeSet.class, KeyframeSet.ofKeyframes(Keyframe.ofInt(0F, 1), Keyframe.ofInt(1F, 2)).getClass());
      assertSame(FloatKeyframeSet.class, KeyframeSet.ofKeyframes(Keyframe.ofFloat(0F, 1F), Keyframe.ofFloat(1F, 2F)).getClass());
      // A mix of int and float frames, or of float and object frames, gives the base class.
      assertSame(KeyframeSet.class, KeyframeSet.ofKeyframes(Keyframe.ofInt(0F, 1), Keyframe.ofFloat(1F, 2F)).getClass());
      assertSame(KeyframeSet.class, KeyframeSet.ofKeyframes(Keyframe.ofFloat(0F, 1F), Keyframe.ofObject(1F, 2F)).getClass());
   }
}
