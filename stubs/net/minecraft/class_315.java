// Stand-in for Minecraft's GameOptions (net.minecraft.client.option.GameOptions): only the members DraveTo calls.
package net.minecraft;

public class class_315 {
    public class_304 field_1894;
    public class_304 field_1913;
    public class_304 field_1881;
    public class_304 field_1849;
    public class_304 field_1903;
    public class_304 field_1886;
    public class_304 field_1904;
    public void method_1640() {}
    public void method_75317(class_5365 mode) {}
    public class_7172<class_5365> method_75329() { return null; }
    public class_7172<Integer> method_42503() { return null; }
    public class_7172<Integer> method_42510() { return null; }
    public class_7172<Double> method_42517() { return null; }
    public class_7172<class_9927> method_61970() { return null; }
    public class_7172<class_4066> method_42475() { return null; }
    public class_7172<class_4063> method_42528() { return null; }
    public class_7172<Integer> method_71270() { return null; }
    public class_7172<Integer> method_75333() { return null; }
    public class_7172<Boolean> method_75334() { return null; }
    public class_7172<Boolean> method_75335() { return null; }
    public class_7172<Boolean> method_75337() { return null; }
    public class_7172<Boolean> method_41792() { return null; }
    public class_7172<Double> method_76253() { return null; }
    public class_7172<class_6597> method_41798() { return null; }
    public class_7172<Integer> method_42563() { return null; }
    public class_7172<Integer> method_76247() { return null; }
    public class_7172<class_12393> method_76747() { return null; }
    public class_7172<Integer> method_41805() { return null; }
    public class_7172<Double> method_42453() { return null; }
    public class_7172<Double> method_42454() { return null; }
    public class_7172<Double> method_42472() { return null; }
    public class_7172<Double> method_48974() { return null; }
    public class_7172<Double> method_45581() { return null; }
    public class_7172<Integer> method_57702() { return null; }
    public class_7172<Boolean> method_42435() { return null; }
    public class_7172<Boolean> method_42433() { return null; }
    public class_7172<Integer> method_42524() { return null; }
    public class_7172<Integer> method_41808() { return null; }
    public class_7172<Double> method_42556() { return null; }
    public class_315() {}
}
