package app.ui;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;

final class P implements ai, av<URL> {

   /**
    * Writes the URL's external form; the reading method parses it back with new URL and rethrows
    * MalformedURLException wrapped in aw.
    */
   public ak a(URL url, Type type, as context) {
      return new ar(url.toExternalForm());
   }

   public URL a(ak json, Type type, af context) {
      try {
         return new URL(json.c());
      } catch (MalformedURLException e) {
         throw new aw(e);
      }
   }

   @Override
   public String toString() {
      return P.class.getSimpleName();
   }

   @Override
   public Object b(ak json, Type type, af context) {
      return this.a(json, type, context);
   }
}
