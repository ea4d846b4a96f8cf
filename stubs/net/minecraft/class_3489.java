// Stand-in for Minecraft's ItemTags (net.minecraft.registry.tag.ItemTags (every field below is `static final class_6862<class_1792>`)): only the members DraveTo calls.
package net.minecraft;

public interface class_3489 {
    class_6862<class_1792> field_42611 = null;
    class_6862<class_1792> field_42612 = null;
    class_6862<class_1792> field_42613 = null;
    class_6862<class_1792> field_42614 = null;
    class_6862<class_1792> field_42615 = null;
    class_6862<class_1792> field_48294 = null;
    class_6862<class_1792> field_48295 = null;
    class_6862<class_1792> field_48296 = null;
    class_6862<class_1792> field_48297 = null;
    class_6862<class_1792> field_54294 = null;
}
