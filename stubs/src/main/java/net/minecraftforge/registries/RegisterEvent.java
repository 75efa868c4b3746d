// Stand-in for Forge's RegisterEvent (host, not rebuilt): fired once on the mod bus to fill the registries.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {}
