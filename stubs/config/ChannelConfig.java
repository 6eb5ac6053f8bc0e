// Stand-in for a picker plugin's settings, handed to whichever strategy serves the calls.
package config;

public class ChannelConfig {}
