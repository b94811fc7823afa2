/*
 * Demo screen that wires three buttons to a game SDK: one calls init, one shows a screen view, and
 * one shows a media view. Every screen or media callback event shows a long toast, so the SDK's
 * progress is visible on the device. Nothing in this class requires init to be pressed before the
 * other two buttons.
 */
package com.qualatec.test1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgamesdk.R;

public class MainActivity extends Activity {

    private Button initBtn;
    private Button screenBtn;
    private Button mediaBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_main layout must contain the ids init, screen and media; otherwise
        // findViewById returns null and the setOnClickListener calls below throw a
        // NullPointerException.
        setContentView(R.layout.activity_main);
        initBtn = findViewById(R.id.init);
        screenBtn = findViewById(R.id.screen);
        mediaBtn = findViewById(R.id.media);
        initBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on every click, so pressing the button repeatedly calls init again with
                // this activity.
                TwGameSDK.init(MainActivity.this);
            }
        });
        screenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new anonymous callback is created per click; it holds MainActivity.this so
                // each event can toast on this activity.
                TwGameSDK.showScreenView(new ScreenCallback() {
                    @Override
                    public void onScreenPreparedFailed(String errorCode) {
                        // A failure is both printed to standard output and toasted with the raw
                        // error code; the other events toast fixed text.
                        System.out.println("onScreenPreparedFailed:" + errorCode);
                        Toast.makeText(MainActivity.this,errorCode,Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onScreenExposure() {
                        Toast.makeText(MainActivity.this,"展示成功",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onScreenClosed() {
                        Toast.makeText(MainActivity.this,"插屏关闭",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onScreenClicked() {
                        Toast.makeText(MainActivity.this,"点击插屏",Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        mediaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the screen button, but with five events, including the
                // playback-finished event below.
                TwGameSDK.showMedia(new MediaCallback() {
                    @Override
                    public void onMediaPreparedFailed(String errorCode) {
                        Toast.makeText(MainActivity.this,errorCode,Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onMediaIncentived() {
                        // Only this event's text says playback finished and a reward may be
                        // granted; this class itself grants nothing.
                        Toast.makeText(MainActivity.this,"视频播放完毕，可发放奖励",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onMediaExposure() {
                        Toast.makeText(MainActivity.this,"展示成功",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onMediaClosed() {
                        Toast.makeText(MainActivity.this,"视频关闭",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onMediaClicked() {
                        Toast.makeText(MainActivity.this,"点击视频",Toast.LENGTH_LONG).show();
                    }
                });

            }
        });
    }

    /**
     * Only calls the default back-press behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
