// Stand-in for Fabric's FabricLoader: only the members DraveTo calls.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import net.minecraft.*;

public interface FabricLoader {
    static FabricLoader getInstance() { return null; }
    java.nio.file.Path getConfigDir();
}
