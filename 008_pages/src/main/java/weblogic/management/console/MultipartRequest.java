package weblogic.management.console;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

/**
 * A multipart/form-data request (an upload form): constructing it reads the whole request and
 * stores each uploaded file, under its own file name, in the save directory (null: the active
 * domain's application directory). A request of more than maxSize bytes is refused.
 */
public class MultipartRequest {

  public MultipartRequest(HttpServletRequest request, String saveDir, int maxSize)
      throws IOException, ServletException {
    // The size check uses the length the request declares, before any part is read.
    if (request.getContentLengthLong() > maxSize) {
      throw new IOException("The upload of " + request.getContentLengthLong() + " bytes is over " + maxSize);
    }
    File dir = new File(saveDir != null ? saveDir
        : MBeans.getActiveDomain().getApplicationManager().getDirectories()[0]);
    dir.mkdirs();
    for (Iterator i = request.getParts().iterator(); i.hasNext();) {
      Part part = (Part) i.next();
      String name = part.getSubmittedFileName();
      // Plain form fields have no file name and are not stored.
      if (name == null || name.trim().length() == 0) continue;
      File file = new File(dir, new File(name.replace('\\', '/')).getName());
      try (InputStream in = part.getInputStream()) {
        // A file of the same name is overwritten.
        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
      part.delete();
    }
  }
}
