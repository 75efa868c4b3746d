// Stand-in for GeckoLib's BakedGeoModel (host, not rebuilt): a type only.
package software.bernie.geckolib.cache.object;

public class BakedGeoModel {}
