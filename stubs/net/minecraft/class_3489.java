// Stand-in for Minecraft's ItemTags (net.minecraft.registry.tag.ItemTags (every field below is `static final class_6862<class_1792>`)): only the members DraveTo calls.
// Contents: class_1802 adds each item to its tags (swords: DIAMOND_SWORD; armour tags: the diamond pieces; the others empty).
package net.minecraft;

public interface class_3489 {
    class_6862<class_1792> field_42611 = class_6862.method_40092(class_7924.field_41197, class_2960.method_60656("swords"));
    class_6862<class_1792> field_42612 = class_6862.method_40092(class_7924.field_41197, class_2960.method_60656("axes"));
    class_6862<class_1792> field_42613 = class_6862.method_40092(class_7924.field_41197, class_2960.method_60656("hoes"));
    class_6862<class_1792> field_42614 = class_6862.method_40092(class_7924.field_41197, class_2960.method_60656("pickaxes"));
    class_6862<class_1792> field_42615 = class_6862.method_40092(class_7924.field_41197, class_2960.method_60656("shovels"));
    class_6862<class_1792> field_48294 = class_6862.method_40092(class_7924.field_41197, class_2960.method_60656("foot_armor"));
    class_6862<class_1792> field_48295 = class_6862.method_40092(class_7924.field_41197, class_2960.method_60656("leg_armor"));
    class_6862<class_1792> field_48296 = class_6862.method_40092(class_7924.field_41197, class_2960.method_60656("chest_armor"));
    class_6862<class_1792> field_48297 = class_6862.method_40092(class_7924.field_41197, class_2960.method_60656("head_armor"));
    class_6862<class_1792> field_54294 = class_6862.method_40092(class_7924.field_41197, class_2960.method_60656("bundles"));
}
