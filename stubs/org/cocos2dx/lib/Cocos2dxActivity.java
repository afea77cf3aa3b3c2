/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): it shows the
 * view that onCreateView() gives, as the engine's activity shows its GL view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    /**
     * Abstract here, unlike the engine's default.
     */
    public abstract Cocos2dxGLSurfaceView onCreateView();
}
