/*
 * Declares no fields or methods, so it holds no state.
 */
package com.dorrario.styleos10.phone.broadcast;

class ReservedReceiverStub2 {
    
}
