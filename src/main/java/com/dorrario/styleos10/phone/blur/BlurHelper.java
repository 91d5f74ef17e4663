/*
 * Returns a blurred copy of a bitmap by running RenderScript's intrinsic blur over it, leaving the
 * input bitmap unchanged. Each call creates its own RenderScript context and allocations and
 * destroys them before returning, so calls share no native state.
 */
package com.dorrario.styleos10.phone.blur;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurHelper {

    private Context context;

    public BlurHelper(Context context) {
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public  Bitmap blur(Bitmap image, float radius) {
        // The result has the input's width, height and config, so the output allocation can be
        // copied into it unchanged.
        Bitmap blurredBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), image.getConfig());

        RenderScript renderScript = RenderScript.create(context);

        Allocation in = Allocation.createFromBitmap(renderScript, image);
        // The output allocation takes the input's type, with the same dimensions and element.
        Allocation out = Allocation.createTyped(renderScript, in.getType());

        // The U8_4 element handles four bytes per pixel.
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        // setRadius rejects a radius outside the range greater than 0 and up to 25.
        blur.setRadius(radius);
        blur.setInput(in);
        blur.forEach(out);

        out.copyTo(blurredBitmap);
        // The native resources are released once the result is copied out.
        in.destroy();
        out.destroy();
        blur.destroy();
        renderScript.destroy();

        return blurredBitmap;

    }
}
