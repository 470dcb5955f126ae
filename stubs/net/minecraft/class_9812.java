// Stand-in for the game's disconnection info.
package net.minecraft;

public class class_9812 {
}
