package com.raltaria.keyframes;

/**
 * Gives the value at a fraction of the way from a start value to an end value.
 */
interface TypeEvaluator {
   /**
    * Values are Objects; each implementation decides which types it accepts.
    */
   Object evaluate(float fraction, Object startValue, Object endValue);
}
