/*
 * Stand-in backend (see PlanServer): the news channels and articles of the circle (seed data
 * "newsChannels", "newsArticles", "newsAds"), and the article pages themselves, served as plain
 * HTML under /News/ on this server.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class NewsApi {

    /** Article types, as NewsDto.newsType: text shown from NewsContentUrl, a link in NewsLink. */
    static final int NEWS_TYPE_TEXT = 0;

    static void register(final PlanServer s) {
        s.on("GetNewsClassList", req -> {
            req.baby();
            return PlanServer.view(channels(s, req.intField("AgeGroupId")));
        });
        s.on("GetNewsList", req -> {
            req.baby();
            int classId = req.intField("NewsClassId");
            if (s.seed("newsChannels").stream().noneMatch(c -> c.get("NewsClassId").equals(classId))) {
                throw new PlanServer.Refused("频道不存在");
            }
            List<Map<String, Object>> articles = new ArrayList<>();
            for (Map<String, Object> article : s.seed("newsArticles")) {
                if (article.get("NewsClassId").equals(classId)) {
                    articles.add(article);
                }
            }
            return page(req, articles);
        });
        s.on("GetRecNewsList", req -> {
            req.baby();
            List<Object> classIds = new ArrayList<>();
            for (Map<String, Object> channel : channels(s, req.intField("AgeGroupId"))) {
                classIds.add(channel.get("NewsClassId"));
            }
            List<Map<String, Object>> articles = new ArrayList<>();
            for (Map<String, Object> article : s.seed("newsArticles")) {
                if (Boolean.TRUE.equals(article.get("_rec")) && classIds.contains(article.get("NewsClassId"))) {
                    articles.add(article);
                }
            }
            return page(req, articles);
        });
        s.on("GetGGplace", req -> {
            req.baby();
            int placeId = req.intField("GGPlaceId");
            req.intField("AgeGroupId");
            List<Map<String, Object>> ads = new ArrayList<>();
            for (Map<String, Object> ad : s.seed("newsAds")) {
                if (ad.get("_placeId").equals(placeId)) {
                    Map<String, Object> article = article(s, String.valueOf(ad.get("_newsId")));
                    Map<String, Object> out = PlanServer.view(ad);
                    out.put("GGUrl", pageUrl(req, article));
                    out.put("NewsType", article.get("NewsType"));
                    out.put("NewsLink", withAddresses(req, article).get("NewsLink"));
                    ads.add(out);
                }
            }
            return ads;
        });
        s.context("/News/", exchange -> servePage(s, exchange));
    }

    /** The channels of an age group (AgeType ids 1 and 2); another group is refused. */
    private static List<Map<String, Object>> channels(PlanServer s, int ageGroupId) {
        List<Map<String, Object>> channels = new ArrayList<>();
        for (Map<String, Object> channel : s.seed("newsChannels")) {
            if (((List<?>) channel.get("_ageGroupIds")).contains(ageGroupId)) {
                channels.add(channel);
            }
        }
        if (channels.isEmpty()) {
            throw new PlanServer.Refused("年龄段不存在");
        }
        return channels;
    }

    private static Map<String, Object> article(PlanServer s, String newsId) {
        for (Map<String, Object> article : s.seed("newsArticles")) {
            if (article.get("NewsId").equals(newsId)) {
                return article;
            }
        }
        return null;
    }

    /**
     * One page of articles, newest first. Refresh 0: what is newer than StartDate (the newest
     * shown); Refresh 1: what is older than EndDate (the oldest shown).
     */
    private static List<Map<String, Object>> page(PlanServer.Req req, List<Map<String, Object>> articles) {
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> article : PlanServer.page(req, articles, "NewsAddDate")) {
            page.add(PlanServer.view(withAddresses(req, article)));
        }
        return page;
    }

    /** The article with its address: a text article's content page, or a link article's link. */
    private static Map<String, Object> withAddresses(PlanServer.Req req, Map<String, Object> article) {
        Map<String, Object> out = new LinkedHashMap<>(article);
        boolean text = ((Number) article.get("NewsType")).intValue() == NEWS_TYPE_TEXT;
        out.put("NewsContentUrl", text ? pageUrl(req, article) : "");
        out.put("NewsLink", text ? "" : pageUrl(req, article));
        return out;
    }

    /** The address of the article's page on this server, as the app reached it. */
    private static String pageUrl(PlanServer.Req req, Map<String, Object> article) {
        return "http://" + req.header("Host") + "/News/" + article.get("NewsId") + ".html";
    }

    private static void servePage(PlanServer s, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> article = null;
        if (path.endsWith(".html")) {
            article = article(s, path.substring("/News/".length(), path.length() - ".html".length()));
        }
        String html;
        int status;
        if (article == null) {
            status = 404;
            html = "<html><head><meta charset=\"utf-8\"><title>404</title></head><body>文章不存在</body></html>";
        } else {
            status = 200;
            String title = escape(String.valueOf(article.get("NewsTitle")));
            html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><p>" + escape(String.valueOf(article.get("_text"))) + "</p></body></html>";
        }
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
