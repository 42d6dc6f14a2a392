/*
 * Stand-in for Niagara's javax.baja.util.Lexicon (the host): a module's texts,
 * read from the resource <module>.lexicon (key=value lines). A module's name is
 * the package part after com.tridium.
 */
package javax.baja.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Lexicon
{
  public static Lexicon make(Class<?> cls) { return make(cls.getName().split("\\.")[2]); }

  public static Lexicon make(String module)
  {
    Lexicon lex = new Lexicon();
    try (InputStream in = Lexicon.class.getResourceAsStream("/" + module + ".lexicon"))
    {
      if (in != null) lex.texts.load(in);
    }
    catch (IOException e)
    {
    }
    return lex;
  }

  public String getText(String key) { return texts.getProperty(key, key); }

  private final Properties texts = new Properties();
}
