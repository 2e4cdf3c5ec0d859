/*
 * Stand-in for the aicare iWeight SDK's scale connection (WBY protocol). It connects by address to an installed
 * AicareScaleStandIn and hands its frames to the activity on the main thread: connection states, a changing and a
 * stable weight frame (hundredths of a kg; the stable one carries the impedance), and, once the app syncs the user's
 * profile, the body-composition figures computed from that profile, the weight and the impedance.
 */
package aicare.net.cn.iweightlibrary.wby;

import aicare.net.cn.iweightlibrary.bleprofile.BleProfileServiceReadyActivity;
import aicare.net.cn.iweightlibrary.entity.BodyFatData;
import aicare.net.cn.iweightlibrary.entity.DecimalInfo;
import aicare.net.cn.iweightlibrary.entity.User;
import aicare.net.cn.iweightlibrary.entity.WeightData;
import aicare.net.cn.iweightlibrary.utils.AicareBleConfig;
import aicare.net.cn.iweightlibrary.utils.ParseData;
import android.os.Handler;
import android.os.Looper;
import com.lanveren.drtrustscaleconnect.devices.AicareScaleStandIn;

public class WBYService {
    public static final int STATE_DISCONNECTED = 0, STATE_CONNECTED = 1, STATE_SERVICES_DISCOVERED = 2,
            STATE_INDICATION_SUCCESS = 3, STATE_CONNECTING = 4, STATE_TIME_OUT = 5;

    private final BleProfileServiceReadyActivity<?> host;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WBYBinder binder = new WBYBinder();
    private AicareScaleStandIn scale;

    public WBYService(BleProfileServiceReadyActivity<?> host) {
        this.host = host;
    }

    public WBYBinder getBinder() {
        return binder;
    }

    public boolean isConnected() {
        return scale != null;
    }

    public void connect(String address) {
        if (scale != null && scale.getAddress().equals(address)) return;
        binder.disconnect();
        state(address, STATE_CONNECTING);
        AicareScaleStandIn found = AicareScaleStandIn.at(address);
        if (found == null) {
            state(address, STATE_TIME_OUT);
            return;
        }
        scale = found;
        found.attach(this);
        state(address, STATE_CONNECTED);
        state(address, STATE_SERVICES_DISCOVERED);
        state(address, STATE_INDICATION_SUCCESS);
    }

    /** From the scale: a weight settles. */
    public void weighed(double kg, int ohms) {
        handler.post(() -> host.onGetWeightData(new WeightData(1, Math.round(kg * 50), 0)));
        handler.post(() -> host.onGetWeightData(new WeightData(2, Math.round(kg * 100), ohms)));
    }

    private void state(String address, int state) {
        handler.post(() -> host.onStateChanged(address, state));
    }

    public class WBYBinder {
        public void disconnect() {
            AicareScaleStandIn connected = scale;
            if (connected == null) return;
            scale = null;
            connected.detach(WBYService.this);
            state(connected.getAddress(), STATE_DISCONNECTED);
        }

        /** Sends the profile to the scale, which answers with the figures of the weight it holds. */
        public void syncUser(User user) {
            AicareScaleStandIn connected = scale;
            if (connected == null || user == null || connected.getWeightKg() <= 0) return;
            BodyFatData data = AicareBleConfig.getBodyFatData(1, user.getSex(), user.getAge(), connected.getWeightKg(),
                    user.getHeight(), connected.getImpedance());
            data.setDecimalInfo(new DecimalInfo(1));
            data.setNumber(user.getId());
            data.setDate(ParseData.getDate());
            data.setTime(ParseData.getTime());
            handler.post(() -> host.onGetFatData(true, data));
        }

        public void updateUser(User user) {
        }
    }
}
