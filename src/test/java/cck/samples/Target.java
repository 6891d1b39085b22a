package cck.samples;

/** An empty class to paste into. */
public class Target {
}
