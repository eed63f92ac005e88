// Stand-in for noober BackgroundLibrary 1.x: the bl_* XML background attributes are not generated, so views keep their plain backgrounds.
package com.noober.background;

import android.content.Context;

public class BackgroundLibrary {
    public static void inject(Context context) {
    }
}
