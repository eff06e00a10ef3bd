// Stand-in for the server's store of the desktop monitoring client's saved configurations (profiles: ASTIsapi.dll?ListConfig, QueryConfig, SaveConfig, DeleteConfig).
package standin.rtmtserver;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;


import org.w3c.dom.Element;

/**
 * Keeps, in memory, the configurations (profiles) the client saves: the open monitor windows and
 * their settings, one Config document per name. SaveConfig (posted: MfcISAPICommand=SaveConfig,
 * ConfigName, Content) stores or replaces one, ListConfig lists their names and descriptions,
 * QueryConfig?ConfigName= gives one back as it was saved, DeleteConfig?ConfigName= drops one.
 * Return codes are the client's: 0 success, 1 not found, 2 invalid request (no name, or a
 * content that is not a Config document).
 */
public class ConfigStandIn {

    private static final List<String> REQUESTS = Arrays.asList("ListConfig", "QueryConfig", "SaveConfig", "DeleteConfig");

    /** Name -> the Config document as the client sent it. */
    private final Map<String, String> configs = new TreeMap<String, String>();

    /** True for the requests this class answers (the request name, parameters after '?' or '&'). */
    public static boolean serves(String query) {
        return query != null && REQUESTS.contains(name(query));
    }

    private static String name(String query) {
        return query.split("[?&]", 2)[0];
    }

    /**
     * The reply document of a request.
     *
     * @param rawQuery the query of the request (REQUEST?name=value..., or REQUEST&name=value... as
     *                 RtmtServerStandIn gives a posted request)
     */
    public synchronized String answer(String rawQuery) {
        String request = name(rawQuery);
        Map<String, String> p = AlertStandIn.parameters(rawQuery.substring(request.length()));
        String name = p.get("ConfigName");
        if (request.equals("ListConfig")) {
            StringBuilder b = new StringBuilder();
            for (Map.Entry<String, String> e : configs.entrySet()) {
                Element c = AlertStandIn.parseOrNull(e.getValue());
                b.append("<Config Name=\"").append(RtmtServerStandIn.xml(e.getKey())).append("\" Desc=\"")
                        .append(RtmtServerStandIn.xml(c == null ? "" : c.getAttribute("Desc"))).append("\"/>");
            }
            return AlertStandIn.reply("ListConfigReply", 0, b.toString());
        } else if (request.equals("QueryConfig")) {
            String config = name == null ? null : configs.get(name);
            return config == null ? AlertStandIn.reply("QueryConfigReply", 1, "") : AlertStandIn.reply("QueryConfigReply", 0, config);
        } else if (request.equals("SaveConfig")) {
            String content = p.get("Content");
            Element c = content == null ? null : AlertStandIn.parseOrNull(content.trim());
            if (name == null || name.length() == 0 || c == null || !"Config".equals(c.getNodeName())) {
                return AlertStandIn.reply("SaveConfigReply", 2, "");
            }
            configs.put(name, content.trim());
            return AlertStandIn.reply("SaveConfigReply", 0, "");
        } else {
            // DeleteConfig
            return AlertStandIn.reply("DeleteConfigReply", name != null && configs.remove(name) != null ? 0 : 1, "");
        }
    }
}
