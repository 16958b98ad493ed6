import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;

/**
 * A dedicated group for manipulating a camera.
 */

class CameraGroup extends Group {

	private Camera camera; // Camera

	private final int capacity = 10;

	private final int translation[] = { 0, 0, 0 };

	private float roll = 0.0f; // current roll angle
	private float pitch = 0.0f; // current pitch angle

	// CONSTRUCTOR
	// -----------------------------------------------------------------------------------------------
	CameraGroup() {
		// Creates and attaches a new Camera
		camera = new Camera();
		addChild(camera);

		// Resets the camera pose, to ensure consistence
		resetPose();
	}

	CameraGroup(Camera targetCamera) {
		Node parent = targetCamera.getParent();
		try {
			// An M3G node can have only one parent, so the camera is detached from an existing
			// Group before addChild.
			Class groupClass = Class.forName("javax.microedition.m3g.Group");
			if ((parent != null) && groupClass.isInstance(parent)) {
				((Group) parent).removeChild(targetCamera);
			}
			addChild(targetCamera);
		} catch (Exception e) {
			System.out.println("error (target camera constructor )   excptn "
					+ e);
		}
		camera = targetCamera;

		// Resets the camera pose, to ensure consistence
		resetPose();
	}

	// OTHER
	// METHODS-----------------------------------------------------------------------------------------------

	/**
	 * Resets the camera to its original pose.
	 * <p>
	 * The roll and pitch control values are also set to 0.
	 */
	public void resetPose() {
		// Restores the camera to its original global pose
		setTranslation(translation[0], translation[1], translation[2]);

		// Undoes the stored rotations; rollBy and pitchBy change roll and pitch, so both are then
		// zeroed explicitly.
		rollBy(-roll);
		pitchBy(-pitch);

		// Resets the control values
		roll = 0.0f;
		pitch = 0.0f;
	}

	/**
	 * Sets the roll value of this CameraGroup's camera.
	 * 
	 * @param angle
	 *            the roll angle to be set, in degrees
	 */
	public void setRoll(float angle) {
		// Holds the new roll
		roll = angle;

		// Resets the orientation
		setOrientation(0, 0, 1, 0);

		// Now rotates according to the new roll angle
		preRotate(angle, 0, 0, 1);

		// And then according to the current pitch angle
		postRotate(pitch, 1, 0, 0);
	}

	/**
	 * Rolls (rotates the camera about its Z axis) the camera of this
	 * CameraGroup by the given angle.
	 * 
	 * @param angle
	 *            the roll increment in degrees
	 */
	public void rollBy(float angle) {
		roll += angle;
		preRotate(angle, 0.0f, 0.0f, 1.0f);
	}

	/**
	 * Pitch (rotates the camera about its X axis) the camera of this
	 * CameraGroup by the given angle.
	 * 
	 * @param angle
	 *            the pitch increment in degrees
	 */
	public void pitchBy(float angle) {
		pitch += angle;
		postRotate(angle, 1.0f, 0.0f, 0.0f);
	}

	/**
	 * Obtains the Camera contained in this Group.
	 * 
	 * @return this CameraGroup's Camera
	 */
	public Camera getCamera() {
		return camera;
	}

	public void setCameraHeight(int height) {
		// Moves the camera inside the group, separate from the group's own translation.
		camera.setTranslation(0.0f, height, 0.0f);
	}

	public void setPosition(float x, float y, float z) {
		setTranslation(x, y, z);
	}

}
