package unnamed;

import java.util.ArrayList;

/** The problems found on a 4D node, as its tooltip lists them. */
public class ErrorList extends ArrayList<String> {

    private static final long serialVersionUID = 1L;

    /** The problems one after the other, each followed by the separator; html escapes their text. */
    public String toText(String separator, boolean html) {
        StringBuilder text = new StringBuilder();
        for (String error : this) {
            text.append(html ? error.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") : error);
            text.append(separator);
        }
        return text.toString();
    }
}
