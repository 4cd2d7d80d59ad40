/*
 * Starts each local server once per class loader and keeps it in a static field, started and with
 * hosts pointed at it before it is handed out. The getters are synchronized, so tests on several
 * threads share one instance. The static block loads Retrofit's Platform class while the VM name
 * reads as Android's, then puts the real name back.
 */
package standin.online;

import java.io.IOException;

/**
 * The online stand-ins for tests, each started once on 127.0.0.1 per class loader: the app's
 * clients read the host settings once, into static fields. Tests that use them run with
 * {@code @Config(instrumentedPackages = RunningStandIns.PACKAGE)}, which gives them a Robolectric
 * sandbox of their own, so no other test has loaded those clients with the real hosts before.
 */
public final class RunningStandIns {

	public static final String PACKAGE = "standin.online";

	static {
		// Retrofit hands its answers to the main thread only where it finds the Android VM, which
		// it reads once as it loads; on a device it does, so it is told here as well.
		String vm = System.getProperty("java.vm.name");
		// Set before Retrofit's Platform class loads, since it reads the name then.
		System.setProperty("java.vm.name", "Dalvik");
		try {
			// initialize=true runs the class's static setup now, under the changed name.
			Class.forName("retrofit2.Platform", true, RunningStandIns.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			// Without Retrofit on the classpath this class fails to load.
			throw new AssertionError(e);
		} finally {
			// Restored in finally, so the real name comes back even if loading fails.
			System.setProperty("java.vm.name", vm);
		}
	}

	private static PodcastDirectoryStandIn sPodcast;
	private static FavoritesApiStandIn sFavorites;
	private static MusicCastStandIn sMusicCast;
	private static OnThemeStandIn sOnTheme;
	private static YoutubeStandIn sYoutube;

	private RunningStandIns() {
	}

	/**
	 * The server is started before pointHostsHere, so the hosts are sent to a running server.
	 */
	public static synchronized PodcastDirectoryStandIn podcast() throws IOException {
		if (sPodcast == null) {
			sPodcast = new PodcastDirectoryStandIn();
			sPodcast.start();
			sPodcast.pointHostsHere();
		}
		// Another class loader's tests may have trusted their own server meanwhile.
		sPodcast.trustForHttpsUrlConnection();
		return sPodcast;
	}

	/**
	 * The same once-only start as podcast(), without trusting the server again on later calls.
	 */
	public static synchronized FavoritesApiStandIn favorites() throws IOException {
		if (sFavorites == null) {
			sFavorites = new FavoritesApiStandIn();
			sFavorites.start();
			sFavorites.pointHostsHere();
		}
		return sFavorites;
	}

	public static synchronized MusicCastStandIn musicCast() throws IOException {
		if (sMusicCast == null) {
			sMusicCast = new MusicCastStandIn();
			sMusicCast.start();
			sMusicCast.pointHostsHere();
		}
		return sMusicCast;
	}

	public static synchronized OnThemeStandIn onTheme() throws IOException {
		if (sOnTheme == null) {
			sOnTheme = new OnThemeStandIn();
			sOnTheme.start();
			sOnTheme.pointHostsHere();
		}
		return sOnTheme;
	}

	public static synchronized YoutubeStandIn youtube() throws IOException {
		if (sYoutube == null) {
			sYoutube = new YoutubeStandIn();
			sYoutube.start();
			sYoutube.pointHostsHere();
		}
		return sYoutube;
	}
}
