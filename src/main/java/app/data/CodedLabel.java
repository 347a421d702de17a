/*
 * Immutable pair of an integer code and a text label, set once by the constructor and read
 * afterwards.
 */
package app.data;

public class CodedLabel
{
    private final int code;
    private final String label;

    public CodedLabel(final int code, final String label)
    {
        this.code = code;
        this.label = label;
    }

    public int getCode()
    {
        return code;
    }

    public String getLabel()
    {
        return label;
    }
}
