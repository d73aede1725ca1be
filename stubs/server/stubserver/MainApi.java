/*
 * Stand-in backend (see PlanServer): announcements (seed data "announcements"), published app
 * versions and their files (none unless a test publishes one with MainApi.publish), password
 * change and account closing.
 */
package stubserver;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.PlanServer.Refused;

public class MainApi {

    static void register(final PlanServer s) {
        s.on("GetAnnouncementList", req -> {
            req.baby();
            return PlanServer.view(s.seed("announcements"));
        });
        s.on("GetSoftVerUpdate", req -> {
            String productId = req.field("ProductId");
            List<Map<String, Object>> files = new ArrayList<>();
            for (Map<String, Object> row : s.select("versions", "_productId", productId)) {
                Map<String, Object> file = PlanServer.view(row);
                // the download address on this server, as the app reached it
                file.put("FilePath", "http://" + req.header("Host") + "/App/" + row.get("_path"));
                files.add(file);
            }
            // newest first
            files.sort((a, b) -> (int) b.get("VersionCode") - (int) a.get("VersionCode"));
            return files;
        });
        s.on("UpdateUserPassword", req -> {
            Map<String, Object> account = req.user();
            if (!req.field("PinCode").equals(account.get("PingCode"))) {
                throw new Refused("登录已失效，请重新登录");
            }
            String password = req.field("NewPassword");
            if (password.length() < 6) {
                throw new Refused("请输入6位及以上的密码");
            }
            account.put("_password", password);
            return "";
        });
        s.on("LogoutApplyForms", req -> {
            Map<String, Object> account = req.user();
            // closed: UserLogin refuses it, and its token no longer works
            account.put("_closed", true);
            account.put("UserToken", "");
            return "";
        });
    }

    /**
     * Publishes a version of the product: GetSoftVerUpdate offers it from now on and its file
     * is served (with its real size and MD5) at the address it gives.
     */
    public static Map<String, Object> publish(String productId, String fileName, int versionCode,
                                              String versionName, String intro, final byte[] content) {
        PlanServer s = PlanServer.get();
        synchronized (s) {
            Map<String, Object> row = new LinkedHashMap<>();
            int id = s.nextId();
            row.put("FileName", fileName);
            row.put("VersionCode", versionCode);
            row.put("VersionName", versionName);
            row.put("FileSize", (long) content.length);
            row.put("VersionIntro", intro);
            row.put("LastUpdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            row.put("FileMd5", md5(content));
            row.put("_productId", productId);
            row.put("_path", "SoftFile/" + id + "/" + fileName);
            s.table("versions").add(row);
            s.on((String) row.get("_path"), req -> content);
            return row;
        }
    }

    private static String md5(byte[] content) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
