// Stand-in for the ad networks' full-screen ad screens (AdMob's AdActivity, Audience Network's
// AudienceNetworkActivity, AppLovin's AppLovinFullscreenActivity; none can be had here): one solid
// colour, the word "Ad" and a close button. A show hears "opened" when its screen opens and "closed"
// when the screen has gone (its onDestroy), as the networks report dismissal; the button and Back
// only finish the screen.
package adscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public abstract class AdScreen extends Activity {
    /** The shows whose screen has not opened yet: their opened and closed calls, by the number the intent carries. */
    static final Map<Integer, Runnable[]> pending = new HashMap<>();
    static int shows;

    Runnable closed;

    /** Opens {@code screen} for one show. */
    public static void show(Context context, Class<? extends AdScreen> screen, Runnable opened, Runnable closed) {
        pending.put(++shows, new Runnable[] {opened, closed});
        Intent intent = new Intent(context, screen).putExtra("show", shows);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The network's colour. */
    protected abstract int color();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(color());
        TextView word = new TextView(this);
        word.setText("Ad");
        word.setTextColor(Color.WHITE);
        word.setTextSize(48);
        root.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> close());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        Runnable[] show = pending.remove(getIntent().getIntExtra("show", 0));
        if (show != null) {
            closed = show[1];
            show[0].run();
        }
    }

    /** The close button and Back: the screen goes. */
    void close() {
        finish();
    }

    /** The screen has gone: the show hears "closed". */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closed != null) {
            closed.run();
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }
}
