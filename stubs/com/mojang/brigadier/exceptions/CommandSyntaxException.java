// Stand-in for Brigadier/Blaze3D's CommandSyntaxException: only the members DraveTo calls.
package com.mojang.brigadier.exceptions;

import net.minecraft.*;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException() {}
}
