// Stand-in for Fabric Loader's FabricLoader: the config folder is the system property
// "draveto.configDir" (default ./run/config), created on first use.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return () -> {
            try {
                return Files.createDirectories(Path.of(System.getProperty("draveto.configDir", "run/config")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }

    Path getConfigDir();
}
