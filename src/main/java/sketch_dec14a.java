import java.util.ArrayList;

import processing.core.PApplet;

public class sketch_dec14a extends PApplet {
	int		FRAGMENTS_FOR_EACH_CLICK	= 15;
	float	GRAVITY						= 0.98f;

	ArrayList	fragments;

	// ------------------------------------------------------------
	public void setup() {
		size(400, 400);					// stage size
		colorMode(HSB, 100);			// color mode
		background(100);				// background color
		frameRate(20);					// frame rate

		fragments = new ArrayList();	// "fragments" ArrayList
	}

	// ------------------------------------------------------------
	public void draw() {
		// erase the screen by covering it with white (100% brightness)
		rectMode(CORNER);
		noStroke();
		fill(100);
		rect(0, 0, width, height);

		// do things these when MousePressed
		if (mousePressed) {
			// This runs every frame while held, adding 11 to 19 fragments per frame because the
			// cast truncates random(-5, 5) toward zero.
			mouseDown();
		}

		// do things that should be done even when MousePressed == false
		int fragmentsNumber = fragments.size();
		for (int i = 0; i < fragmentsNumber; i++) {
			Fragment fragment = (Fragment) fragments.get(i);
			if (!fragment.isAvailable) {
				// Removing shifts later items down one slot, so the count and index step back to
				// avoid skipping the next fragment.
				fragments.remove(i);
				fragmentsNumber--;
				i--;
			} else {
				// Drawing before moving shows the segment from the previous step, and a new
				// fragment's first segment has zero length.
				fragment.draw();
				fragment.move();
			}
		}
	}

	// ------------------------------------------------------------
	public void mouseDown() {
		float fragmentsColor = 0;
		if (mouseButton == LEFT) {					// if left-click
			fragmentsColor = 0;						// red
		} else if (mouseButton == RIGHT) {			// else if right-click
			fragmentsColor = 60;					// blue
		} else {									// else (center-click)
			return;									// return
		}

		int amount = FRAGMENTS_FOR_EACH_CLICK
				+ (int) random(-5, 5);

		for (int i = 0; i < amount; i++) {
			float x = mouseX + random(-5, 5);			// start point
			float y = mouseY + random(-5, 5);			// start point
			float sx = random(-3, 3);					// speed:x
			float sy = random(-5, 5);					// speed:y
			fragments.add(new Fragment(x, y, sx, sy, fragmentsColor));
		}
	}

	// ============================================================
	class Fragment {
		float x, y;			// current point
		float px, py;		// former point
		float sx, sy;		// speed
		float hColor;		// color
		float bColor;		// brightness
		boolean isAvailable;

		// ------------------------------------------------------------
		Fragment(
				float x, float y, float sx, float sy, float hColor) {
			this.x = x;
			this.y = y;
			px = x;
			py = y;
			this.sx = sx;
			this.sy = sy;
			this.hColor = hColor;
			bColor = 100;
			isAvailable = true;
		}

		// ------------------------------------------------------------
		public void move() {
			px = x;
			py = y;
			x += sx;
			y += sy;
			sy += GRAVITY;
			// Brightness fades geometrically, e.g. 100 × 0.98^20 ≈ 67 after one second at 20 fps.
			bColor *= GRAVITY;

			// This tests the previous point, so a fragment is dropped only after its whole last
			// segment is below the bottom edge. Only the bottom edge removes fragments.
			if (py > height) {
				isAvailable = false;
			}
		}

		// ------------------------------------------------------------
		public void draw() {
			noFill();
			stroke(hColor, 100, bColor);
			line(px, py, x, y);
		}
	}

	// --------------------------------------
	// @ run-time
	// --------------------------------------

	public static void main(String args[]) {
		PApplet.main(new String[] { "--bgcolor=#FFFFFF",
				"sketch_dec14a" });
	}
}
