import com.zallelin.sleep.util.SleepDataListener;
import com.zallelin.sleeplibrary.ResloveUtil;
import com.zallelin.sleeplibrary.ResolveUtil;
import com.zallelin.sleeplibrary.SleepDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * The library's example: reads a night from the file named by -Dnight (one line a minute: heart
 * value and breath value), hands it to both listeners' entry points as an app does, and prints
 * what each listener receives. Robolectric stands in for the Android host.
 * Run: mvn -q test -Dtest=SleepExample -Dnight=example/night.txt
 */
@RunWith(RobolectricTestRunner.class)
public class SleepExample {

    @Test
    public void analyseNight() throws IOException {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("night", "example/night.txt")));
        float[] heart = new float[lines.size()];
        float[] breath = new float[lines.size()];
        for (int i = 0; i < lines.size(); i++) {
            String[] values = lines.get(i).trim().split("\\s+");
            heart[i] = Float.parseFloat(values[0]);
            breath[i] = Float.parseFloat(values[1]);
        }

        new ResolveUtil(new com.zallelin.sleeplibrary.SleepDataListener() {
            @Override
            public void getSleepDetail(SleepDetail sleepDetail) {
                System.out.println("ResolveUtil detail: " + sleepDetail);
            }

            @Override
            public void getHeartDataArray(float[] f) {
                System.out.println("ResolveUtil heart curve: " + Arrays.toString(f));
            }

            @Override
            public void getBreathDataArray(float[] f) {
                System.out.println("ResolveUtil breath curve: " + Arrays.toString(f));
            }
        }).getSleepData(heart, breath);

        ResloveUtil.getSleepDetail(heart, breath, new SleepDataListener() {
            @Override
            public void getSleepDetail(SleepDetail sleepDetail) {
                System.out.println("ResloveUtil detail: " + sleepDetail);
            }

            @Override
            public void OnRrror(long time, String msg) {
                System.out.println("ResloveUtil error " + time + ": " + msg);
            }
        });
    }
}
