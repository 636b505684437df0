/*
 * Holds a float clamped to the range 0 to 1, so 1.5 stores 1.0 and -0.2 stores 0.0. NaN fails both
 * comparisons and is stored unchanged.
 */
package app.graph.tree;

public final class UnitFloat {
    private float value;

    public float getValue() {
        return this.value;
    }

    public void setValue(float newValue) {
        boolean flag = GraphModel.flag;
        if (newValue < 0.0F) {
            this.value = 0.0F;
            if (!flag) {
                return;
            }
        }

        if (newValue > 1.0F) {
            this.value = 1.0F;
            if (!flag) {
                return;
            }
        }

        this.value = newValue;
    }
}
