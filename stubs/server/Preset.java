// Stand-in backend (see Backend): the settings file data/preset.json (the app's AppInitData preset, the
// current app version, the DiLian node lists) and the other data files, read from the class path.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

final class Preset {

    final JsonObject file;

    Preset() throws IOException {
        file = new JsonParser().parse(new String(resource("preset.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A data file shipped with the server ("/server/data/<name>" on the class path); null if absent. */
    static byte[] resourceOrNull(String name) throws IOException {
        InputStream in = Preset.class.getResourceAsStream("/server/data/" + name);
        if (in == null)
            return null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    static byte[] resource(String name) throws IOException {
        byte[] b = resourceOrNull(name);
        if (b == null)
            throw new IOException("missing data file /server/data/" + name);
        return b;
    }

    JsonObject preset() {
        return file.getAsJsonObject("Preset");
    }

    JsonObject appVersion() {
        return file.getAsJsonObject("AppVersion");
    }

    JsonObject diLian(String name) {
        return file.getAsJsonObject("DiLian").getAsJsonObject(name);
    }

    int number(String key) {
        return file.get(key).getAsInt();
    }

    /** The GiftList entry with this id, or null. */
    JsonObject gift(long giftId) {
        return find("GiftList", "GiftID", giftId);
    }

    /** The SpeakerSetting entry of this type, or null. */
    JsonObject speaker(long type) {
        return find("SpeakerSetting", "SpeakerType", type);
    }

    private JsonObject find(String list, String key, long value) {
        for (JsonElement e : preset().getAsJsonArray(list))
            if (e.getAsJsonObject().get(key).getAsLong() == value)
                return e.getAsJsonObject();
        return null;
    }
}
