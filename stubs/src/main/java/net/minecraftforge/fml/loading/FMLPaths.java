// Stand-in for Forge's FMLPaths (host, not rebuilt): the config folder, which the stand-in host points at its run folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private Path path;

    public Path get() { return path; }

    public void set(Path path) { this.path = path; }
}
