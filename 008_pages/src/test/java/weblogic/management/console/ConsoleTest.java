package weblogic.management.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import weblogic.Server;
import weblogic.management.internal.DomainFile;

/** Starts the stand-in server on a fresh domain file and fetches console pages from it. */
abstract class ConsoleTest {

  static Server server;

  @BeforeAll
  static void start() throws Exception {
    // laid out as a user's (config/mydomain/config.xml): the repository's domains are the domain folder and its siblings
    System.setProperty("weblogic.ConfigFile", Files.createTempDirectory("domain") + "/mydomain/config.xml");
    DomainFile.reset();
    server = Server.start(0);
  }

  @AfterAll
  static void stop() throws Exception {
    server.stop();
  }

  static String url(String path) {
    return "http://localhost:" + server.getPort() + path;
  }

  static String get(String path) throws IOException {
    return read((HttpURLConnection) new URL(url(path)).openConnection());
  }

  static String post(String path, String form) throws IOException {
    HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    try (OutputStream out = c.getOutputStream()) {
      out.write(form.getBytes(StandardCharsets.UTF_8));
    }
    return read(c);
  }

  private static String read(HttpURLConnection c) throws IOException {
    int status = c.getResponseCode();
    InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    if (in != null) in.transferTo(bytes);
    String body = bytes.toString(StandardCharsets.UTF_8);
    assertEquals(200, status, c.getURL() + "\n" + body);
    return body;
  }

  /** Asserts the page is no error page and returns it. */
  static String page(String path) throws IOException {
    String body = get(path);
    assertFalse(body.contains("Console error"), path + "\n" + body);
    return body;
  }

  static String enc(Object o) {
    return PageHelper.encode(String.valueOf(o));
  }

  /** The table's column headings, in order. */
  static String headings(String body) {
    StringBuilder sb = new StringBuilder();
    Matcher m = Pattern.compile("<span class='column-header'><a [^>]*>([^<]*)</a>").matcher(body);
    while (m.find()) sb.append(sb.length() > 0 ? "," : "").append(m.group(1));
    return sb.toString();
  }
}
