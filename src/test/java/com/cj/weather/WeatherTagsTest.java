/*
 * Renders small JSP pages through the weather tag library in an embedded Jetty and compares the
 * whitespace-collapsed output. start serves a temporary folder ahead of src/main/webapp, and
 * render writes each page there under a new name and fetches it over HTTP. Each test checks a
 * tag's output, the stored channel or an error message.
 */
package com.cj.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Renders pages through src/main/webapp/WEB-INF/weather.tld in an embedded Jetty with JSP. */
public class WeatherTagsTest {
  /**
   * Every page that starts with HEAD reads the test feed into page attribute f.
   */
  private static final String HEAD = "<%@ taglib uri=\"/WEB-INF/weather.tld\" prefix=\"w\" %>"
      + "<w:readFeed id=\"f\" url=\"" + SAXParserWrapperTest.FEED + "\"/>";
  private static Server server;
  @ClassRule public static TemporaryFolder folder = new TemporaryFolder();
  private static Path pages;
  /**
   * Gives each rendered page its own file name, so no test overwrites another's page.
   */
  private static int count = 0;

  @BeforeClass
  public static void start() throws Exception {
    pages = folder.getRoot().toPath();
    // Port 0 lets the system pick a free port; render reads it back from the first connector.
    server = new Server(0);
    WebAppContext context = new WebAppContext();
    context.setContextPath("/");
    // The temporary folder comes first, so pages written during the tests are found there, while
    // WEB-INF/weather.tld comes from src/main/webapp.
    context.setBaseResource(new ResourceCollection(Resource.newResource(pages.toFile()), Resource.newResource("src/main/webapp")));
    // Adds the Jasper initializer so the context can compile and run JSP pages.
    context.addBean(new ServletContextHandler.Initializer(context, new JettyJasperInitializer()));
    server.setHandler(context);
    server.start();
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
  }

  /** writes the page and answers what the container renders of it, whitespace collapsed */
  private static String render(String page) throws Exception {
    String name = "page" + (count++) + ".jsp";
    Files.write(pages.resolve(name), page.getBytes(StandardCharsets.UTF_8));
    HttpURLConnection c = (HttpURLConnection)new URL("http://localhost:"
        + ((ServerConnector)server.getConnectors()[0]).getLocalPort() + "/" + name).openConnection();
    // Error pages are read too, so tests can look for the tag's exception message.
    try (InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : c.getErrorStream()){
      return new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("\\s+", " ").trim();
    }
  }

  @Test
  public void channelTagsWriteAndStoreTheFeedsValues() throws Exception {
    assertEquals("Springfield Weather|http://weather.example.org/springfield|Three days of weather for Springfield"
        + "|Copyright 2026 Example Weather", render(HEAD + "<w:getTitle feedId=\"f\"/>|<w:getLink feedId=\"f\"/>|"
        + "<w:getDescription feedId=\"f\"/>|<w:getCopyright feedId=\"f\"/>"));
    // With id each tag stores its value instead of writing it, and the EL at the end prints the
    // four values in the same order.
    assertEquals("Springfield Weather|http://weather.example.org/springfield|Three days of weather for Springfield"
        + "|Copyright 2026 Example Weather", render(HEAD + "<w:getTitle feedId=\"f\" id=\"t\"/><w:getLink feedId=\"f\" id=\"l\"/>"
        + "<w:getDescription feedId=\"f\" id=\"d\"/><w:getCopyright feedId=\"f\" id=\"c\"/>${t}|${l}|${d}|${c}"));
    //a quote in the feed's text stays inside the page's attribute
    Path feed = pages.resolve("quote.xml");
    Files.write(feed, "<rss><channel><link>http://weather.example.org/?town=\"Springfield\"</link></channel></rss>".getBytes(StandardCharsets.UTF_8));
    // The quotes in the link come back as &quot;, so the attribute value stays closed.
    assertEquals("<a href=\"http://weather.example.org/?town=&quot;Springfield&quot;\">", render(HEAD.replace(SAXParserWrapperTest.FEED, feed.toString())
        + "<a href=\"<w:getLink feedId=\"f\"/>\">"));
  }

  @Test
  public void getSizeWritesAndDeclaresAnInteger() throws Exception {
    // The first tag writes 3; the second writes nothing and declares n, to which the expression
    // adds 1.
    assertEquals("3 4", render(HEAD + "<w:getSize feedId=\"f\"/> <w:getSize feedId=\"f\" id=\"n\"/><%= n + 1 %>"));
  }

  @Test
  public void forEachDayLoopsOverTheDays() throws Exception {
    // Only Monday has an image, so the other days print an empty itemImage.
    assertEquals("[Monday: Sunny|http://weather.example.org/springfield/1|Sun &amp; light wind, 21 C|http://weather.example.org/sun.png]"
        + " [Tuesday: Rain|http://weather.example.org/springfield/2|Rain all day, 14 C|]"
        + " [Wednesday: Cloudy|http://weather.example.org/springfield/3|Clouds, 17 C|]",
        render(HEAD + "<w:forEachDay feedId=\"f\">[${itemTitle}|${itemLink}|${itemDescription}|${itemImage}] </w:forEachDay>"));
    // from and to count days from 1 and include both ends, so 2 to 3 gives Tuesday and Wednesday;
    // to may be a runtime expression.
    assertEquals("[Tuesday: Rain|http://weather.example.org/springfield/2|Rain all day, 14 C|]"
        + " [Wednesday: Cloudy|http://weather.example.org/springfield/3|Clouds, 17 C|]",
        render(HEAD + "<w:forEachDay feedId=\"f\" from=\"2\" to=\"<%= 3 %>\" titleId=\"t\" linkId=\"l\" descriptionId=\"d\" imageId=\"i\">"
        + "[${t}|${l}|${d}|${i}] </w:forEachDay>"));
  }

  @Test
  public void itemImageAndTextInputAreNotTheChannels() throws Exception {
    // getItem(2) is Wednesday, so items are counted from 0 here; the image title is the channel's
    // own, and the textInput title is kept apart from the channel title.
    assertEquals("http://weather.example.org/logo.png|Example Weather|Wednesday: Cloudy|Search|town|rpc.example.org|80",
        render(HEAD + "<% com.cj.weather.Channel c = (com.cj.weather.Channel)pageContext.getAttribute(\"f\"); %>"
        + "<%= c.getImageURL() %>|<%= c.getImageTitle() %>|<%= c.getItem(2).getTitle() %>|<%= c.getTextInputTitle() %>"
        + "|<%= c.getTextInputName() %>|<%= c.getCloudDomain() %>|<%= c.getCloudPort() %>"));
  }

  @Test
  public void fromBeyondTheDaysOrAfterToGivesNoBody() throws Exception {
    // The feed has three days, so from 4 finds none, and from 3 to 2 is empty.
    assertEquals("|||", render(HEAD + "|<w:forEachDay feedId=\"f\" from=\"4\">x</w:forEachDay>|"
        + "<w:forEachDay feedId=\"f\" from=\"3\" to=\"2\">x</w:forEachDay>|"));
  }

  @Test
  public void unknownFeedIdFails() throws Exception {
    assertTrue(render(HEAD + "<w:getTitle feedId=\"nothing\"/>").contains("getTitle: could not get feed nothing"));
  }

  @Test
  public void timeoutKeepsTheChannelAndNoTimeoutRereads() throws Exception {
    Path feed = pages.resolve("feed.xml");
    // A copy under the page folder can be changed without touching the shared test feed.
    Files.copy(Paths.get(SAXParserWrapperTest.FEED), feed);
    String page = "<%@ taglib uri=\"/WEB-INF/weather.tld\" prefix=\"w\" %><w:readFeed id=\"f\" url=\"" + feed + "\" timeout=\"TIMEOUT\"/>"
        + "<w:getTitle feedId=\"f\"/>";
    assertEquals("Springfield Weather", render(page.replace("TIMEOUT", "60")));
    Files.write(feed, new String(Files.readAllBytes(feed), StandardCharsets.UTF_8)
        .replace("Springfield Weather", "Shelbyville Weather").getBytes(StandardCharsets.UTF_8));
    // Within 60 seconds the cached channel is kept, though the file now says Shelbyville.
    assertEquals("Springfield Weather", render(page.replace("TIMEOUT", "60")));
    // An empty timeout parses to 0, and the file is read again.
    assertEquals("Shelbyville Weather", render(page.replace("TIMEOUT", "")));
  }

  @Test
  public void missingFileFails() throws Exception {
    // HEAD's path with weather.xml swapped names a file that does not exist.
    assertTrue(render(HEAD.replace("weather.xml", "none.xml")).contains("readFeed: could not read feed src/test/resources/none.xml"));
  }
}
