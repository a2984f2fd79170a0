// Stand-in for a watch face's settings plug-in: the entry its setting.apk names (MAIN_ACTIVITY), whose code cannot run in this host.
package stubs.plugin;

import android.app.Fragment;
import android.os.Bundle;

import com.quasavel.platform.common.util.Constants;

import de.greenrobot.event.EventBus;

/**
 * Saves the face's settings as they stand: each slot keeps its stored value or the face's default.
 * The settings Bundle and the slots' functions are posted on EventBus as the plug-in does, then the
 * stand-in leaves the screen.
 */
public class SettingsPlugin extends Fragment {

    private static final String[] KEYS = {Constants.DATA_WATCH_TOP_FUNCTION, Constants.DATA_WATCH_BOTTOM_FUNCTION,
            Constants.DATA_WATCH_LEFT_FUNCTION, Constants.DATA_WATCH_RIGHT_FUNCTION,
            Constants.DATA_WATCH_SECOND_HAND_COLOR, Constants.DATA_WATCH_MARKER, Constants.DATA_WATCH_HANDS};
    private static final String[] DEFAULTS = {"" + Constants.DEFAULT_WATCH_TOP_FUNCTION, "" + Constants.DEFAULT_WATCH_BOTTOM_FUNCTION,
            "" + Constants.DEFAULT_WATCH_LEFT_FUNCTION, "" + Constants.DEFAULT_WATCH_RIGHT_FUNCTION,
            Constants.DEFAULT_WATCH_SECOND_HAND_COLOR, "" + Constants.DEFAULT_WATCH_MARKER, "" + Constants.DEFAULT_WATCH_HANDS};
    private static final int FUNCTION_SLOTS = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle stored = getArguments().getBundle("settings");
        Bundle settings = new Bundle();
        Bundle functions = new Bundle();
        functions.putBoolean(Constants.KEY_EVENT_BUS_USING_FUNCTIONS, true);
        for (int i = 0; i < KEYS.length; i++) {
            String value = stored.getString(KEYS[i], DEFAULTS[i]);
            settings.putString(KEYS[i], value);
            if (i < FUNCTION_SLOTS) {
                functions.putString(KEYS[i], value);
            }
        }
        EventBus.getDefault().post(settings);
        EventBus.getDefault().post(functions);
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
