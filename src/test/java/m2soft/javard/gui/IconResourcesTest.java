package m2soft.javard.gui;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * Every resource that the sources load by a literal name through getResource or
 * getResourceAsStream (the viewer's icons, the HTML5 slide script) is on the class path, and every
 * image among them decodes: new ImageIcon(getClass().getResource(name)) throws on a missing one,
 * so the tool bar, menus and dialogs could not open.
 */
class IconResourcesTest {
	private static final Pattern LOAD = Pattern.compile("getResource(?:AsStream)?\\(\\s*\"([^\"]+)\"\\s*\\)");
	private static final Path SOURCES = Paths.get("src/main/java");

	@Test
	void everyResourceNameTheCodeLoadsIsOnTheClassPath() throws Exception {
		List<String> names = new ArrayList<>();
		try (Stream<Path> files = Files.walk(SOURCES)) {
			for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
				Matcher m = LOAD.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
				while (m.find()) {
					// A name without a leading '/' is looked up in the package of the file that loads it.
					String name = m.group(1);
					names.add(name.startsWith("/") ? name.substring(1)
							: SOURCES.relativize(file.getParent()).toString().replace('\\', '/') + "/" + name);
				}
			}
		}
		assertTrue(names.contains("m2soft/javard/gui/icon/open.png"), "the scan found the icons: " + names);
		assertTrue(names.contains("m2soft/javard/html5/slide.txt"), "the scan found the slide script: " + names);
		for (String name : names) {
			URL url = getClass().getClassLoader().getResource(name);
			assertNotNull(url, name);
			if (name.endsWith(".png") || name.endsWith(".jpg"))
				assertNotNull(ImageIO.read(url), name + " is an image");
		}
	}
}
