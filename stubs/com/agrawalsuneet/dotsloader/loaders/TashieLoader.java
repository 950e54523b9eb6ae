// The project's replacement for the dotsloader library's TashieLoader (not the original
// library): a plain View that the login and register screens show or hide while they wait.
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TashieLoader extends View {
    public TashieLoader(Context context) {
        super(context);
    }

    public TashieLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
