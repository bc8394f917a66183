// Stand-in for Minecraft's client.sound.SoundManager (class_1144): counts what is played, ticks looping sounds
// and checks the mod's sounds against assets/lanrinix/sounds.json.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class class_1144 {
    private final Set<String> known;
    private final List<class_1117> ticking = new ArrayList<>();
    public final Map<String, Integer> played = new TreeMap<>();

    public class_1144() {
        var in = class_1144.class.getResourceAsStream("/assets/lanrinix/sounds.json");
        known = in == null ? Set.of() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().keySet();
    }

    public void method_4873(class_1113 sound) {
        count(sound.getId());
        if (sound instanceof class_1117 tickable && !ticking.contains(tickable)) {
            ticking.add(tickable);
        }
    }

    public void method_4870(class_1113 sound) {
        ticking.remove(sound);
    }

    public void count(class_2960 id) {
        if (id.getNamespace().equals("lanrinix") && !known.contains(id.getPath())) {
            System.out.println("unknown sound " + id);
        }
        played.merge(id.toString(), 1, Integer::sum);
    }

    public void tick() {
        for (class_1117 sound : new ArrayList<>(ticking)) {
            sound.method_16896();
            if (sound.isDone()) {
                ticking.remove(sound);
            }
        }
    }
}
