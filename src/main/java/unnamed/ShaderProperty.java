package unnamed;

import org.jogamp.java3d.ShaderAttributeValue;

/** One uniform of a shader appearance, to be set again and again. */
public class ShaderProperty {

    private final ShaderAttributeValue attribute;

    ShaderProperty(ShaderAttributeValue attribute) {
        this.attribute = attribute;
    }

    /** Sets the uniform (a boolean becomes 1 or 0, double tuples become float ones). */
    public void setValue(Object value) {
        attribute.setValue(ShaderAppearanceFactory.toUniform(value));
    }

    public Object getValue() {
        return attribute.getValue();
    }
}
