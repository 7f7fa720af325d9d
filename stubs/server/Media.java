// Stand-in backend (see Backend): images (generated placeholder PNGs and uploaded photos), the files shipped
// in data/ (welcome ad, update APK), and the geocoder URL LocationUtil calls (Google's), answered from the
// place list data/places.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

final class Media {

    static final String APK = "xylive-update.apk";

    private final Store store;
    private final Preset preset;
    private final JsonArray places;

    Media(Store store, Preset preset) throws IOException {
        this.store = store;
        this.preset = preset;
        places = new JsonParser().parse(new String(Preset.resource("places.json"), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /** Size of the shipped update APK in MB, as UpdateVersionResultInfo.AppSize. */
    static String apkSizeMb() {
        try {
            byte[] apk = Preset.resourceOrNull(APK);
            return String.format(Locale.ROOT, "%.2f", apk == null ? 0 : apk.length / 1048576.0);
        } catch (IOException e) {
            return "0";
        }
    }

    static boolean isImage(byte[] b) {
        return type(b) != null;
    }

    private static String type(byte[] b) {
        if (b.length > 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G')
            return "image/png";
        if (b.length > 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8)
            return "image/jpeg";
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E')
            return "image/webp";
        return null;
    }

    /** GET /img/avatar/<userId>.png, /img/gift/<giftId>.png, /img/ad/<n>.png, /img/photo/<n>.png, /files/<name>,
     *  and the sign-in platform's /avatar/<uid>.png. */
    Http.Body file(String path) throws Exception {
        String[] p = path.substring(1).split("/");
        if (p.length == 2 && p[0].equals("files")) {
            byte[] b = p[1].matches("[\\w.-]+") ? Preset.resourceOrNull(p[1]) : null;
            if (b == null)
                throw new Http.Status(404, "no file " + p[1]);
            String t = type(b);
            return new Http.Body(t != null ? t : p[1].endsWith(".apk")
                    ? "application/vnd.android.package-archive" : "application/octet-stream", b);
        }
        if (p.length == 2 && p[0].equals("avatar") && p[1].matches("[0-9a-f]{24}\\.png"))
            // the sign-in platform's avatar of its uid (the stand-in UMShareAPI's iconurl): one disc per uid
            return png(160, 160, true, hue(Long.parseLong(p[1].substring(0, 8), 16) * 0.13), "U" + p[1].substring(0, 4));
        if (p.length != 3 || !p[2].matches("\\d{1,9}\\.png"))
            throw new Http.Status(404, "no image " + path);
        long id = Long.parseLong(p[2].substring(0, p[2].length() - 4));
        switch (p[1]) {
            case "photo": {
                byte[] b = store.photo(id);
                if (b == null)
                    throw new Http.Status(404, "no photo " + id);
                return new Http.Body(type(b), b);
            }
            case "avatar":
                synchronized (store) {
                    if (!store.users.containsKey(id))
                        throw new Http.Status(404, "no user " + id);
                }
                return png(160, 160, true, hue(id * 0.13), "U" + id);
            case "gift":
                if (preset.gift(id) == null)
                    throw new Http.Status(404, "no gift " + id);
                return png(120, 120, false, hue(id * 0.17 + 0.5), "G" + id);
            case "ad":
                if (id < 1 || id > preset.preset().getAsJsonArray("AdList").size())
                    throw new Http.Status(404, "no ad " + id);
                return png(720, 240, false, hue(id * 0.29 + 0.25), "AD " + id);
            default:
                throw new Http.Status(404, "no image " + path);
        }
    }

    private static Color hue(double h) {
        return Color.getHSBColor((float) (h - Math.floor(h)), 0.55f, 0.85f);
    }

    /** One solid shape (a disc or a full rectangle) in its colour, with a short readable label. */
    private static Http.Body png(int w, int h, boolean disc, Color color, String label) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color);
        if (disc)
            g.fillOval(0, 0, w, h);
        else
            g.fillRect(0, 0, w, h);
        try {
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.min(h / 3, w / Math.max(3, label.length()))));
            FontMetrics fm = g.getFontMetrics();
            g.drawString(label, (w - fm.stringWidth(label)) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
        } catch (Throwable noFonts) {
            // the shape alone still tells images apart
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Http.Body("image/png", out.toByteArray());
    }

    /** Google's geocode JSON for the nearest known place: results[0] city, [1] province, [2] country. */
    Http.Body geocode(Http.Request req) throws Http.Status {
        // Only latlng is read, so the key and language parameters change nothing here, whereas
        // Google's geocoding service refuses a request without a valid key with status
        // REQUEST_DENIED.
        String[] ll = String.valueOf(req.queryParams().get("latlng")).split(",");
        double lat, lng;
        try {
            lat = Double.parseDouble(ll[0].trim());
            lng = Double.parseDouble(ll[1].trim());
        } catch (Exception e) {
            // A missing or unparsable latlng gives HTTP 400 here, while Google's service reports a
            // missing one in the JSON body as status INVALID_REQUEST.
            throw new Http.Status(400, "bad latlng");
        }
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            double dLat = p.get("lat").getAsDouble() - lat;
            double dLng = (p.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
            double d = dLat * dLat + dLng * dLng;
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        String city = best.get("city").getAsString();
        String province = best.get("province").getAsString();
        String country = best.get("country").getAsString();
        List<Object> results = new ArrayList<>();
        results.add(result(city, province, country));
        results.add(result(province, country));
        results.add(result(country));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("results", results);
        // Status is always OK with exactly three results, because the nearest listed place is
        // taken however far away it is; Google's service can answer ZERO_RESULTS, and its results
        // also carry geometry, place_id and types.
        m.put("status", "OK");
        return Http.json(m);
    }

    private static Map<String, Object> result(String... names) {
        List<Object> components = new ArrayList<>();
        StringBuilder address = new StringBuilder();
        for (String n : names) {
            Map<String, Object> c = new LinkedHashMap<>();
            // Each component holds only long_name and short_name, both set to the same name, while
            // Google's components also list their types, so a caller that matches on types finds
            // none here.
            c.put("long_name", n);
            c.put("short_name", n);
            components.add(c);
            address.insert(0, n);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("address_components", components);
        r.put("formatted_address", address.toString());
        return r;
    }
}
