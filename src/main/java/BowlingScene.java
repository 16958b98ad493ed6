/*
 * Builds and drives a 3D bowling scene with the M3G API. loadWorld reads the scene file into the
 * static world, and setupScene must run next: most other methods work on the meshes, groups and
 * cameras that setupScene looks up by user ID and caches in static fields. Callers advance integer
 * animation clocks (lane, bowler, sweep, score, overview), which are passed to animate(), switch
 * rendering flags and pick the active camera; render then draws the world onto a MIDP Graphics.
 * Textures are loaded from PNG resources and set on shared Appearance objects, so one change can
 * show on several meshes. advanceScene plays the title sequence tick by tick from the same
 * objects.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.SkinnedMesh;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.World;

// ------------------------------------------- BowlingScene ------------------------------------------- //
class BowlingScene {

    /**
     * Null until loadWorld succeeds; if loading throws, it stays null and every later world.find
     * call throws.
     */
    static World world;  //保存bolwing world
    static Graphics3D graphics3D;

    /**
     * User IDs of the three title meshes, looked up in this order into titleMeshes by setupScene.
     */
    static final int[] titleMeshIds = {322, 356, 339};

    /**
     * Ambient intensity last applied by setLight and reused by resetLight; advanceScene raises and
     * lowers it in 0.05 steps before each resetLight.
     */
    static float lightIntensity = 3.0f;

    // 需要平常操作的精灵
    static Mesh ball = null, pins[] = null;
    /**
     * One group per pin. The group holds the pin's position on the lane while the mesh inside
     * keeps its own animation, so placePin can move a pin and pose it separately.
     */
    static Group pinGroups[] = null;
    /**
     * Sweeper arm, moved under cameraGroup in setupScene so it follows moveBowler's x translation;
     * rotateArm turns it.
     */
    static Mesh sweeper = null;
    static SkinnedMesh bowler = null;
    static Mesh rack = null;
    /**
     * Two frame meshes, of which setupFrame and setFrameMeshes render one at a time; both share
     * their Appearance with the ball.
     */
    static Mesh frameMeshOdd = null;
    static Mesh frameMeshEven = null;
    static Mesh laneRight = null;
    static Mesh laneLeft = null;
    /**
     * Cap mesh; its texture is set once in loadCharTextures, and it is rendered only while a
     * nonzero character texture is selected.
     */
    static Mesh charMesh = null;   //盖子
    static Mesh[] titleMeshes = {null, null, null};
    static Mesh scoreboardMesh = null;  //记分器

    // ------------------------------------------- Camera ------------------------------------------- //
    private static Camera overviewCamera = null, followCamera = null, laneCamera = null;
    /**
     * Parent of followCamera, laneCamera and the sweeper, so translating it moves all three
     * together along x.
     */
    private static Group cameraGroup = null;
    /**
     * Wraps the camera with user ID 41; this class changes its height, pitch, roll and position
     * only through CameraGroup calls.
     */
    private static CameraGroup cameraRig = null;
    private static Camera scoreCamera = null,
            sideCamera = null;
    /**
     * Bowler translation as loaded from the file, captured in setupScene so that resetBowler can
     * restore it and moveBowler can keep its y and z.
     */
    private static float[] bowlerOffset = {0, 0, 0};

    // timers and textures
    private static int overviewTime = 0, laneTime = 0, bowlerTime = 0, scoreTime = 0, sweepTime = 0;
    /**
     * Each array has two slots, and setCharTexture, setBallTexture and setScoreboardTexture index
     * them directly, so only 0 and 1 are valid.
     */
    private static Texture2D[] ballTextures = {null, null}, charTextures = {null, null},
            scoreboardTextures = {null, null};

    // --------------------------------- MAIN ROUTINE --------------------------------- //
    public static void loadWorld() {
        // Graphics3D is a singleton in M3G; render binds it to the target and releases it on every
        // call.
        graphics3D = Graphics3D.getInstance();

        try {
            // The first object returned by the loader is taken to be the World; if it is not, the
            // cast throws and the catch below handles it.
            world = (World) Loader.load("/bowling_28.m3g")[0];
        } catch (Exception ex) {
            // On failure only a message is appended to GameCanvas.hintText, and world stays null.
            System.out.println("load obj " + ex);
            GameCanvas.hintText += "load m3g obj " ;
        }

    }

    /**
     * 用当前光强把灯光设为白色
     */
    public static void resetLight() {
        setLight(lightIntensity, 0xffffff);
    }

    /**
     * 修改光强和光颜色
     *
     * @param lightIntensity 新的光强
     * @param lightColor     要设置的新灯光颜色，采用RGB格式
     */
    public static void setLight(float lightIntensity, int lightColor) {
        // User ID 2 must be a Light; in AMBIENT mode it lights every mesh evenly, whatever the
        // mesh's orientation.
        Light roomLight = (Light) world.find(2);
        roomLight.setMode(Light.AMBIENT);
        // Stored so that resetLight can later restore this intensity in white.
        BowlingScene.lightIntensity = lightIntensity;
        roomLight.setIntensity(lightIntensity);
        roomLight.setColor(lightColor);
    }

    /**
     * 渲染world在device Graphics display上
     *
     * @param g the Graphics  object provided by cldc/midp
     */
    public static void render(Graphics g) {
        graphics3D.bindTarget(g);
        // The viewport is a fixed 176 by 208, independent of the GameCanvas.screenWidth and
        // screenHeight used for the aspect ratios in setupScene.
        graphics3D.setViewport(0, 0, 176, 208);
        // releaseTarget sits in finally, so the Graphics is unbound even if render throws; a
        // target left bound would make the next bindTarget throw.
        try {
            graphics3D.render(world);
        } finally {
            graphics3D.releaseTarget();
        }
    }

    // -------------------------------- LOAD METHODS -------------------------------- //
    /**
     * 在.m3g文件加载后调用，整理对象并设置3D场景中的基材
     */
    public static void setupScene() {
        // Must run after loadWorld. Each object is found by user ID, and a missing ID returns
        // null, so the next call on that object throws.
        Camera tempCam = null;

        //创建新外表View
        pins = new Mesh[10];
        pinGroups = new Group[10];

        // The file holds only pin 0. It is moved out of the world into its own group, and pins 1
        // to 9 are duplicates of it.
        pinGroups[0] = new Group();
        pins[0] = (Mesh) world.find(18);

        // An M3G node can have only one parent, so the pin is removed from the world before it is
        // added to the group.
        world.removeChild(pins[0]); // 从World从移除pin meshs and 放进 groups
        pinGroups[0].addChild(pins[0]);

        world.addChild(pinGroups[0]);
        // Peg.positions[i] holds the x and y of pin i; z stays 0 on the lane.
        pinGroups[0].setTranslation(Peg.positions[0][0], Peg.positions[0][1], 0);
        // All ten pins share this one duplicated Appearance, so a texture set on any pin's
        // appearance shows on every pin.
        Appearance pinApp = (Appearance) pins[0].getAppearance(0).duplicate();
        for (int i = 1; i < 10; ++i) {
            pinGroups[i] = new Group();
            pins[i] = (Mesh) pins[0].duplicate();
            pins[i].setAppearance(0, pinApp);

            pinGroups[i].addChild(pins[i]);
            world.addChild(pinGroups[i]);
            pinGroups[i].setTranslation(Peg.positions[i][0], Peg.positions[i][1], 0);
        }
        // pins[0] gets the shared appearance last, after it has served as the template for the
        // duplicates.
        pins[0].setAppearance(0, pinApp);
        // 设置框架网格
        frameMeshOdd = (Mesh) world.find(216);
        // The odd frame mesh's appearance is copied once and shared by both frame meshes and the
        // ball, so setBallTexture also retextures the frame meshes.
        Appearance ballApp = (Appearance) frameMeshOdd.getAppearance(0).duplicate();
        frameMeshOdd.setAppearance(0, ballApp);
        frameMeshEven = (Mesh) world.find(278);
        frameMeshEven.setAppearance(0, ballApp);

        // 设置球
        ball = (Mesh) world.find(29);
        ball.setAppearance(0, ballApp);

        // 设置球员和运动
        bowler = (SkinnedMesh) world.find(288);
        // Must run before any moveBowler or resetBowler call, since both read bowlerOffset.
        bowler.getTranslation(bowlerOffset);

        // 设置帽子网格和角色纹理
        charMesh = (Mesh) world.find(244);
        charMesh.setRenderingEnable(false);
        // Both calls depend on the objects found just above: the first puts the cap texture on
        // charMesh, the second puts character texture 0 on the bowler.
        loadCharTextures();
        setCharTexture(0);

        // 设置跟踪相机
        followCamera = (Camera) world.find(46);

        cameraGroup = new Group();
        // The follow camera is moved under cameraGroup so that moveBowler can slide it sideways
        // with the bowler.
        world.removeChild(followCamera);
        cameraGroup.addChild(followCamera);
        world.addChild(cameraGroup);

        // 设置搅拌机并将其附加到跟踪摄像机组
        sweeper = (Mesh) world.find(367);

        world.removeChild(sweeper);
        cameraGroup.addChild(sweeper);

        // 设置RACK和LANE
        rack = (Mesh) world.find(65);
        laneRight = (Mesh) world.find(83);
        laneLeft = (Mesh) world.find(40);

        // Needs laneLeft and laneRight assigned first; lane texture set 0 stays in use until
        // setupFrame picks another.
        loadLaneTexture(0);

        // 设置标题
        for (int i = 0; i < 3; ++i) {
            titleMeshes[i] = (Mesh) world.find(titleMeshIds[i]);
        }
        // loadTitle works on titleMeshes, so it runs only after all three have been found.
        loadTitle();

        // 设置记分卡
        scoreboardMesh = (Mesh) world.find(299);
        // Both scoreboard textures are built first, then texture 0 is applied.
        loadScoreboard();
        setScoreboardTexture(0);

        // 设置相机的近和远剪裁平面，以及纵横比
        float[] tempArray = new float[4];
        // Float division; with a 176 by 208 screen the ratio is about 0.846.
        float aspectRatio = (float) GameCanvas.screenWidth / GameCanvas.screenHeight;
        tempCam = followCamera;
        tempCam.getProjection(tempArray);  // 在这个相机里面去出视图的信息 存储到临时数组
        tempCam.setPerspective(tempArray[0], aspectRatio, tempArray[2], tempArray[3]); //设置透视参数

        // 监控相机
        scoreCamera = (Camera) world.find(88);
        tempCam = scoreCamera;
        tempCam.getProjection(tempArray);
        // The field of view and near plane are kept, but the far plane is forced to 1500; the
        // follow and lane cameras keep the far plane from the file.
        tempCam.setPerspective(tempArray[0], aspectRatio, tempArray[2], 1500.0f);
        resetScoreTime();

        // The rig camera (ID 41) starts at height -50, the same height adjustCamera(0) sets later,
        // pitched by -12 degrees.
        cameraRig = new CameraGroup((Camera) world.find(41));
        tempCam = cameraRig.getCamera();
        tempCam.getProjection(tempArray);
        tempCam.setPerspective(tempArray[0], aspectRatio, tempArray[2], 1500.0f);
        cameraRig.setCameraHeight(-50);
        cameraRig.pitchBy(-12);

        // The rig is attached to the world once setup is done; switchCamera(56) makes its camera
        // active.
        world.addChild(cameraRig);

        // 侧相机
        sideCamera = (Camera) world.find(304);
        tempCam = sideCamera;
        tempCam.getProjection(tempArray);
        tempCam.setPerspective(tempArray[0], aspectRatio, tempArray[2], 1500.0f);

        // 鸟瞰相机
        overviewCamera = (Camera) world.find(57);
        tempCam = overviewCamera;
        tempCam.getProjection(tempArray);
        tempCam.setPerspective(tempArray[0], aspectRatio, tempArray[2], 1500.0f);

        // 滚球相机
        laneCamera = (Camera) world.find(72);

        // Moved under cameraGroup like the follow camera, so the lane camera also follows
        // moveBowler.
        world.removeChild(laneCamera);
        cameraGroup.addChild(laneCamera);
        tempCam = laneCamera;
        tempCam.getProjection(tempArray);
        tempCam.setPerspective(tempArray[0], aspectRatio, tempArray[2], tempArray[3]);


        // 设置照明
        resetLight();
    }

    /**
     * 改变摄像机视图
     *
     * @param cameraMode 相机视图切换
     */
    public static void switchCamera(int cameraMode) {
        // Mode codes 53 to 58 each select one camera; any other value leaves the active camera
        // unchanged.
        switch (cameraMode) {
            case 53:
                world.setActiveCamera(overviewCamera);
                break;
            case 54:
                world.setActiveCamera(laneCamera);
                break;
            case 55:
                world.setActiveCamera(followCamera);
                break;
            case 56:
                world.setActiveCamera(cameraRig.getCamera());
                break;
            case 57:
                world.setActiveCamera(scoreCamera);
                break;
            case 58:
                world.setActiveCamera(sideCamera);
                break;
        }
    }

    public static void setupFrame(int frameNo, int laneTex, int pinTex, int ballTex) {
        // Parity picks the frame mesh. frameNo 3 renders the odd mesh and poses the bowler at time
        // 0; frameNo 4 renders the even mesh and poses it at 4*1575 = 6300.
        frameMeshOdd.setRenderingEnable(frameNo % 2 != 0);
        frameMeshEven.setRenderingEnable(frameNo % 2 == 0);
        bowler.animate((frameNo % 2 == 0) ? 4 * 1575 : 0);
        // Loads this frame's pin, lane and ball textures. The ball texture goes into slot 0, which
        // setBallTexture(0) then applies to the ball and to the frame meshes that share its
        // appearance.
        loadPinTexture(pinTex);
        loadLaneTexture(laneTex);
        loadBallTexture(0, ballTex);
        setBallTexture(0);
        // The rack animation restarts at time 0 so that advanceSweep counts from the start.
        sweepTime = 0;
        rack.animate(sweepTime);

        // 按角色类型
        if (frameNo < 2) {
            // Frames 0 and 1 use character texture 0 with the cap hidden; from frame 2 on, texture
            // 1 with the cap shown.
            setCharTexture(0);
        } else {
            setCharTexture(1);
        }

        // Also resets the stored intensity to 3.0, since setLight writes lightIntensity.
        setLight(3.0f, 0xffffff);
    }

    /**
     *  准备投球动画
     * @param side 滚球时使用的侧（取决于活动相机）
     */
    public static void showBowler(boolean side) {
        // The ball stays hidden until showBallView; resetAnimations also restarts the lane and
        // bowler clocks.
        ball.setRenderingEnable(false);
        bowler.setRenderingEnable(true);
        sweeper.setRenderingEnable(false);
        resetAnimations(side);
    }

    public static void setFrameMeshes(int frameNo, boolean showFrame) {
        // The two meshes get opposite flags, so exactly one is rendered; showFrame true shows the
        // even mesh.
        frameMeshOdd.setRenderingEnable(!showFrame);
        frameMeshEven.setRenderingEnable(showFrame);
        // frameNo is used here as a ballTextures slot, so only 0 and 1 are valid.
        setBallTexture(frameNo);
    }

    public static void setBallPosition(float x, float y, float z) {
        ball.setTranslation(x, y, z);
    }

    public static void resetBallOrientation() {
        // Clears the rotations that rotateBall's postRotate calls have built up.
        ball.setOrientation(0, 0, 1, 0);
    }

    public static void rotateBall(float delta, boolean leftSide) {
        // Integer truncation: spinBounds[1] = 20 gives a scale of 3. Any value above 60 gives 0,
        // which makes yaw 0, so every call takes the forward-roll branch.
        int yawScale = (int) (60.0f / Board.spinBounds[1]);
        float yaw = -delta * yawScale;
        float roll = -20;

        // Yaws within ±10 degrees roll the ball forward by 20 degrees. Larger ones turn it about a
        // tilted axis whose x sign depends on leftSide.
        if ((yaw < 10) && (yaw > -10)) {
            ball.postRotate(roll, 1, 0, 0);
        } else if (leftSide) {
            // With scale 3, delta 2 gives yaw -6 and the forward roll, while delta 5 gives -15 and
            // a turn of -15 degrees about the tilted axis.
            ball.postRotate(-delta * yawScale, -0.5f, 0, 1);
        } else {
            ball.postRotate(-delta * yawScale, 0.5f, 0, 1);
        }
    }

    public static void moveBowler(int position) {
        // Only x changes; y and z stay at the loaded offsets.
        bowler.setTranslation(position, bowlerOffset[1], bowlerOffset[2]) ;

        // Moves the follow camera, the lane camera and the sweeper along with the bowler.
        cameraGroup.setTranslation(position, 0, 0);
    }

    /**
     *
     * @param lag 摆臂的偏移值
     */
    public static void rotateArm(float lag) {
        // lag - lag³/3 + lag⁵/5 is the first three terms of the arctangent series, so for small
        // lag the angle is close to atan(lag) in degrees: lag 0.5 gives 0.4646 rad, about 26.6
        // degrees.
        float armAngle = (float) Math.toDegrees(lag - (lag * lag * lag) / 3.0f + (lag * lag * lag * lag * lag) / 5.0f);

        // The orientation is reset before preRotate, so the arm angle is absolute instead of being
        // added to the previous call's angle.
        sweeper.setOrientation(0, 0, 1, 0);
        sweeper.preRotate(armAngle, 0.0f, 0.0f, -1.0f);

        // The same lag also drives the lane camera through animateBall, overwriting laneTime.
        animateBall(lag);
    }

    /**
     * 重制bowler和camera的位置
     */
    public static void resetBowler() {
        // Restores the full loaded translation, x included, which undoes moveBowler.
        bowler.setTranslation(bowlerOffset[0], bowlerOffset[1], bowlerOffset[2]) ;

        cameraGroup.setTranslation(0, 0, 0);
        // Force 0 returns the rig camera to height -50 and roll -20.
        adjustCamera(0);
    }

    public static void placePin(int pinNo, float x, float y, int direction) {
        // The group takes the position. direction becomes the animation time of the pin mesh
        // itself, so 0 gives its first pose.
        pinGroups[pinNo].setTranslation(x, y, 0);
        pins[pinNo].animate(direction);
    }

    /**
     * 隐藏或显示指定的大头针
     *
     * @param pinNo     要隐藏或显示的引脚
     * @param rendering 呈现为 true，隐藏则为 false
     */
    public static void setPinRendering(int pinNo, boolean rendering) {
        pins[pinNo].setRenderingEnable(rendering);
    }

    // -------------------------------- ANIMATION METHODS -------------------------------- //
    /**
     * 重置球与相机的动画
     */
    private static void resetAnimations(boolean showArm) {
        // Both clocks restart here, and advanceBallTime and advanceBowler count up from 0 after
        // this.
        laneTime = 0;
        bowlerTime = 0;

        // With showArm, the bowler and the follow camera start 4*1575 = 6300 into their
        // animations, the same offset advanceBowler adds.
        bowler.animate(((showArm) ? 4 * 1575 : 0));
        followCamera.animate(((showArm) ? 4 * 1575 : 0));
        laneCamera.animate(0);
    }
    /**
     * 增加滚球动画的时间
     * @return 返回新的时间
     */
    public static int advanceBallTime() {
        // Each call moves the lane camera 200 animation units further; the caller uses the
        // returned time to decide when to stop.
        laneTime += 200;
        laneCamera.animate(laneTime);
        return laneTime;
    }

    /**
     * 更新球和相机的位置和时间
     */
    public static boolean updateBallTime() {
        // laneTime moves in steps of 150 toward the band from 3750 to 4250 and resets to 0 once
        // inside it. The camera is posed at the time before the change.
        int step = 150;

        laneCamera.animate(laneTime);   //更新相机位置

        // 检查我们是否已经提前到达终点
        if (laneTime < 200) {
            // Below 200 the time snaps to 0, and the caller is told the run is over.
            laneTime = 0;
            return true;
        }
        // Example: from 4400 the call poses at 4400 and steps down to 4250. The next call poses at
        // 4250, finds it inside the band and resets to 0, returning true.
        if (laneTime > 4250) {
            laneTime -= step;
            return false;
        }

        // 如果小于限制已到达，则向前增加
        if (laneTime < 3750) {
            // Example: from 3600 this gives 3750, and the next call resets to 0.
            laneTime += step;
            return false;
        }

        // 如果达到终点，重置位置
        laneTime = 0;
        return true;
    }

    /**
     *
     * @param fraction  小数
     */
    public static void animateBall(float fraction) {
        // After the flip, a positive value maps to times from 3700 down to 2400 and a negative one
        // to times from 4300 up to 5600.
        fraction = -fraction;

        if (fraction > 0) {
            // If tiltRange[1] is 1, fraction 0.5 gives 3700 - 650 = 3050, and fraction 1 gives
            // 2400.
            laneTime = (int) (3700 - (((fraction) * 1300) / (Board.tiltRange[1])));
        } else if (fraction < 0) {
            // If tiltRange[0] is -1, fraction -0.5 gives 5600 - 650 = 4950, fraction -1 gives
            // 5600, and values near 0 approach 4300.
            laneTime = (int) (5600 - (((fraction - Board.tiltRange[0]) * 1300) / -Board.tiltRange[0]));
        } else {
            // Exactly zero lands at 4000, between the two ranges.
            laneTime = 4000;
        }
        // Only the lane camera is posed here; the ball mesh itself does not move.
        laneCamera.animate(laneTime);
    }

    /**
     * 增加投球动画的时间 - 用于扔球
     *
     * @return 新时间
     */
    public static int advanceBowler(boolean showArm) {
        // Each call adds 200 units and poses the follow camera and the bowler at the same time, so
        // the two stay in step.
        bowlerTime += 200;

        followCamera.animate(((showArm) ? bowlerTime + 4 * 1575 : bowlerTime));  //如果手臂是放下的 出球的时间就提前了4*1575s
        bowler.animate(((showArm) ? bowlerTime + 4 * 1575 : bowlerTime));

        return bowlerTime;
    }

    // activate the sweeper
    public static void setSweeper(boolean showSweeper) {
        sweeper.setRenderingEnable(showSweeper);
        // Resetting the orientation discards the angle set by rotateArm, so the arm shows without
        // rotation until the next rotateArm.
        sweeper.setOrientation(0, 0, 1, 0);
    }

    /**
     *  推出球的相机
     */
    public static void showBallView() {
        // Mode 56 is the CameraGroup rig camera; from here on the ball is shown and the bowler
        // hidden.
        switchCamera(56);
        ball.setRenderingEnable(true);
        bowler.setRenderingEnable(false);
    }

    /**
     * 设置相机的新位置
     *
     * @param xPosition 相机的x坐标
     * @param yPosition 相机的y坐标
     * @param zPosition 相机的z坐标
     */
    public static void moveCamera(float xPosition, float yPosition, float zPosition) {
        cameraRig.setPosition(xPosition, yPosition, zPosition);
    }

    /**
     * 按投球强度调整摄像机位置和旋转
     *
     * @param force 以投球力量的整数
     */
    public static void adjustCamera(int force) {
        // The height uses integer division and the roll float division: force 80 gives height -50
        // - 10 = -60 and roll -20 + 1.6 = -18.4.
        cameraRig.setCameraHeight(-50 - (force / 8));
        cameraRig.setRoll(-20.0f + ((float) force / 50));
    }

    /**
     * 推进扫杆动画的时间
     *
     * @return 如果动画到达终点则为真
     */
    public static boolean advanceSweep() {
        // Adds 100 units per call. From 0, the 51st call reaches 5100, poses the rack there,
        // resets to 0 and returns true.
        sweepTime += 100;
        rack.animate(sweepTime);

        if (sweepTime > 5000) {
            sweepTime = 0;
            return true;
        }
        return false;
    }

    /**
     * 让标记的大头针随扫杆升降，隐藏其余大头针
     *
     * @param standing 每个大头针是否随扫杆升降（否则隐藏）
     */
    public static void hidePins(boolean[] standing) {
        // Reads the current sweepTime, so the marked pins move with the rack as advanceSweep runs;
        // standing needs at least ten entries.
        float[] translation = new float[3];
        float zPosition = 0.0f;
        // The height the marked pins reach halfway through the sweep.
        float depth = 30.0f;

        if (ball.isRenderingEnabled()) {
            ball.setRenderingEnable(false);
        }

        for (int i = 0; i < 10; ++i) {
            if (standing[i]) {
                // 标记的大头针随扫杆动画升降
                if (sweepTime < 2500) {
                    // Rises linearly: sweepTime 1250 gives 0.5 * 30 = 15, and at 2500 the other
                    // branch gives the peak of 30.
                    zPosition = ((sweepTime * 2.0f / 5000) * depth);
                } else {
                    // Falls linearly back to 0 at 5000: sweepTime 3750 gives 0.25 * 2 * 30 = 15.
                    zPosition = (1 - ((float) sweepTime / 5000)) * 2 * depth;
                }
                // Only z is replaced; x and y are kept from the group's current translation.
                pinGroups[i].getTranslation(translation);
                //设置新组转换
                pinGroups[i].setTranslation(translation[0], translation[1], zPosition);
            } else {
                // 其余大头针隐藏
                pins[i].getTranslation(translation);
                // Unmarked pins are only hidden; their position is left unchanged.
                if (pins[i].isRenderingEnabled()) {
                    pins[i].setRenderingEnable(false);
                }
            }

        }
    }

    public static void resetScoreTime() {
        scoreTime = 0;
        scoreCamera.animate(scoreTime);
    }

    public static void advanceScore() {
        int minTime = 10000, wait = 50;
        // Poses at the current time and then adds 50, so calls have no effect once scoreTime
        // reaches 10000; the last pose is at 9950.
        if (scoreTime < minTime) {
            scoreCamera.animate(scoreTime);
            scoreTime += wait;
        }

    }

    /**
     * 通过动画并重新定位它摄像机滚回过来，设置场景 - 准备重置大头针
     */
    public static void resetPins() {
        // Restarts the overview clock that updateCameraZoom advances.
        overviewTime = 0;
        overviewCamera.animate(0);
        // Code 53 selects the overview camera.
        switchCamera(53);
        bowler.setRenderingEnable(false);
        ball.setRenderingEnable(false);
        setSweeper(false);
        for (int i = 0; i < 10; ++i) {
            placePin(i, Peg.positions[i][0], Peg.positions[i][1], 0);
            pins[i].setRenderingEnable(true);
        }

        loadPinTexture(0);
        loadLaneTexture(0);

        // Dims the ambient light to 1.0 and stores that intensity.
        setLight(1.0f, 0xffffff);
    }


    /**
     * 按状态推进鸟瞰相机的动画
     *
     * @param count 决定相机动画位置的值
     */
    public static void updateCameraZoom(int count) {
        // count chooses the overview behaviour; a value without a case, such as 2, 8 or a negative
        // number, leaves the camera untouched.
        switch (count) {
            case 0:
            case 1:
            case 11:
                // Loops the opening stretch: 80 units per call, back to 0 once past 11000.
                overviewTime += 80;
                if (overviewTime > 11000) {
                    overviewTime = 0;
                }
                overviewCamera.animate(overviewTime);
                break;
            case 3:
                // Cases 3 to 6 ease the camera toward the fixed times 13000, 17000, 21000 and
                // 25000 in steps of 150 from either side, clamping so they never overshoot; at the
                // target nothing is called. Example: 12900 becomes 13050, clamped to 13000.
                if (overviewTime < 13000) {
                    overviewTime += 150;
                    if (overviewTime > 13000) {
                        overviewTime = 13000;
                    }
                    overviewCamera.animate(overviewTime);
                } else if (overviewTime > 13000) {
                    overviewTime -= 150;
                    if (overviewTime < 13000) {
                        overviewTime = 13000;
                    }
                    overviewCamera.animate(overviewTime);
                }
                break;
            case 4:
                if (overviewTime < 17000) {
                    overviewTime += 150;
                    if (overviewTime > 17000) {
                        overviewTime = 17000;
                    }
                    overviewCamera.animate(overviewTime);
                } else if (overviewTime > 17000) {
                    overviewTime -= 150;
                    if (overviewTime < 17000) {
                        overviewTime = 17000;
                    }
                    overviewCamera.animate(overviewTime);
                }
                break;
            case 5:
                if (overviewTime < 21000) {
                    overviewTime += 150;
                    if (overviewTime > 21000) {
                        overviewTime = 21000;
                    }
                    overviewCamera.animate(overviewTime);
                } else if (overviewTime > 21000) {
                    overviewTime -= 150;
                    if (overviewTime < 21000) {
                        overviewTime = 21000;
                    }
                    overviewCamera.animate(overviewTime);
                }
                break;
            case 6:
                if (overviewTime < 25000) {
                    overviewTime += 150;
                    if (overviewTime > 25000) {
                        overviewTime = 25000;
                    }
                    overviewCamera.animate(overviewTime);
                } else if (overviewTime > 25000) {
                    overviewTime -= 150;
                    if (overviewTime < 25000) {
                        overviewTime = 25000;
                    }
                    overviewCamera.animate(overviewTime);
                }
                break;
            case 7:
                // Jumps straight to 13000 without easing.
                overviewTime = 13000;
                overviewCamera.animate(overviewTime);
                break;
        }
    }

    // -------------------------------- TEXTURE METHODS -------------------------------- //
    private static void loadCharTextures() {
        // Slot 0 is the character texture for frames 0 and 1; slot 1 is used from frame 2 on and
        // by resetFrame.
        String[] texStringArray = {
                "/texture/chartex/char_01.png",
                "/texture/chartex/char_com_02.png"};
        String capTString = "/texture/chartex/cap_01.png"; // 自定义盖层
        Image[] texArray = {null, null};
        Image capImage = null;

        // Only image loading is inside the try; the textures below are built even if a load fails.
        try {
            texArray[0] = Image.createImage(texStringArray[0]);
            texArray[1] = Image.createImage(texStringArray[1]);
            capImage = Image.createImage(capTString);
        } catch (Exception exception) {
            System.out.println("exception create char text img");
            GameCanvas.titleText += "expcetion create char texture";
        }
        charTextures[0] = new Texture2D(new Image2D(Image2D.RGB, texArray[0]));
        charTextures[1] = new Texture2D(new Image2D(Image2D.RGB, texArray[1]));
        // The cap texture is kept in no field; it lives only in charMesh's appearance.
        Texture2D capTexture = new Texture2D(new Image2D(Image2D.RGB, capImage));
        //将盖子纹理设置一次，不需要修改它
        charMesh.getAppearance(0).setTexture(0, capTexture);
    }

    /**
     * @param charType 要设置的字符类型（常规，比赛）
     */
    public static void setCharTexture(int charType) {
        // Sets the texture on the bowler's appearance, and charType must be 0 or 1.
        bowler.getAppearance(0).setTexture(0, charTextures[charType]);

        if (charType == 0) {
            charMesh.setRenderingEnable(false);
        } else {
            charMesh.setRenderingEnable(true);
        }
    }
    /**
     * 通过提供的整数ID设置球纹理
     *
     * @param charType  要设置的球纹理槽
     * @param textureId 用于加载新纹理的Id
     */
    public static void loadBallTexture(int charType, int textureId) {
        Image texImage = null;
        String fileName;
        // Pads to two digits: textureId 0 gives ball01.png, 8 gives ball09.png, 9 gives
        // ball10.png.
        if (textureId < 9) {
            fileName = "0" + (textureId + 1);
        } else {
            fileName = "" + (textureId + 1);
        }
        fileName = "/texture/balltex/ball" + fileName + ".png";
        try {
            texImage = Image.createImage(fileName);
        } catch (Exception exception) {
            System.out.println("expcetion set texture");
            GameCanvas.titleText += "expcetion set texture";
            // On failure the slot keeps its previous texture.
            return;
        }

        // charType names the ballTextures slot, 0 or 1.
        ballTextures[charType] = new Texture2D(new Image2D(Image2D.RGB, texImage));
    }

    /**
     * 设置预定义球纹理索引在ball mesh上
     *
     * @param textureId 球要设置的预定义纹理
     */
    private static void setBallTexture(int textureId) {
        // textureId is a slot index into ballTextures; the texture also shows on the frame meshes,
        // which share the ball's appearance.
        ball.getAppearance(0).setTexture(0, ballTextures[textureId]);
    }

    private static void loadScoreboard() {
        Image[] scoreBdImages = {null, null};
        try {
            scoreBdImages[0] = Image.createImage("/texture/bgtex/scoreboard_01.png");
            scoreBdImages[1] = Image.createImage("/texture/bgtex/scoreboard_02.png");
        } catch (Exception ex) {
            GameCanvas.hintText += "cant create score board image";
        }

        // Built even if a load failed, as in loadCharTextures.
        scoreboardTextures[0] = new Texture2D(new Image2D(Image2D.RGB, scoreBdImages[0]));
        scoreboardTextures[1] = new Texture2D(new Image2D(Image2D.RGB, scoreBdImages[1]));
    }

    public static void setScoreboardTexture(int textureId) {
        // textureId must be 0 or 1.
        scoreboardMesh.getAppearance(0).setTexture(0, scoreboardTextures[textureId]);
    }

    private static void loadTitle() {
        Image[] titleImages = {null, null, null};
        try {
            titleImages[0] = Image.createImage("/texture/titletex/title_01.png");
            titleImages[1] = Image.createImage("/texture/titletex/title_3.png");
            titleImages[2] = Image.createImage("/texture/titletex/title_D.png");
        } catch (Exception ex) {
            GameCanvas.hintText += "cant create title image";
        }

        // One compositing mode is shared by all three title appearances; alpha blending with alpha
        // writes lets the transparency of the RGBA images show.
        CompositingMode compositingMode = new CompositingMode();
        compositingMode.setAlphaWriteEnable(true);
        compositingMode.setBlending(CompositingMode.ALPHA);


        // A white emissive colour keeps the titles bright whatever ambient intensity advanceScene
        // is ramping.
        titleMeshes[0].getAppearance(0).getMaterial().setColor(Material.EMISSIVE, 0xffffff);
        titleMeshes[0].getAppearance(0).setTexture(0, new Texture2D(new Image2D(Image2D.RGBA, titleImages[0])));
        titleMeshes[0].getAppearance(0).setCompositingMode(compositingMode);

        titleMeshes[1].getAppearance(0).getMaterial().setColor(Material.EMISSIVE, 0xffffff);
        titleMeshes[1].getAppearance(0).setTexture(0, new Texture2D(new Image2D(Image2D.RGBA, titleImages[1])));
        titleMeshes[1].getAppearance(0).setCompositingMode(compositingMode);

        titleMeshes[2].getAppearance(0).getMaterial().setColor(Material.EMISSIVE, 0xffffff);
        titleMeshes[2].getAppearance(0).setTexture(0, new Texture2D(new Image2D(Image2D.RGBA, titleImages[2])));
        titleMeshes[2].getAppearance(0).setCompositingMode(compositingMode);

    }

    private static void loadPinTexture(int textureId) {
        Image texImage = null;
        String fileName;
        // Same two-digit naming as loadBallTexture: textureId 0 gives pin01.png.
        if (textureId < 9) {
            fileName = "0" + (textureId + 1);
        } else {
            fileName = "" + (textureId + 1);
        }
        fileName = "/texture/pintex/pin" + fileName + ".png";
        try {
            //这行表示图片文件的加载
            texImage = Image.createImage(fileName);
        } catch (Exception exception) {
            System.out.println("expcetion set texture " + exception.getMessage() + " @ ");
            exception.printStackTrace();
            System.out.println(fileName);
            GameCanvas.titleText += "expcetion set texture";
            return;
        }

        // One texture object is set on all ten pins; if loading fails, the method returns above
        // and the pins keep their old texture.
        Texture2D pinTexture = new Texture2D(new Image2D(Image2D.RGB, texImage));
        for (int i = 0; i < 10; ++i) {
            pins[i].getAppearance(0).setTexture(0, pinTexture);
        }
    }

    /**
     * 设置保龄球场纹理
     * 有两个纹理要设置并设置在保龄球画面
     */
    private static void loadLaneTexture(int textureId) {
        // A fixed '0' is put before the number: textureId 0 gives bg01a.png and bg01b.png.
        String[] laneStrings = {
                "/texture/bgtex/bg0" + (textureId + 1) + "a.png",
                "/texture/bgtex/bg0" + (textureId + 1) + "b.png"
        };
        Image laneImage = null;
        Image laneImage2 = null;
        try {
            laneImage = Image.createImage(laneStrings[0]);
            laneImage2 = Image.createImage(laneStrings[1]);
        } catch (Exception exception) {
            // Unlike the ball and pin loaders, this loader does not return here, so the textures
            // below are still built.
            System.out.println("expcetion create lane texture " + exception.getMessage() + " @ ");
            GameCanvas.titleText += "expcetion create lane texture";
        }

        // 左右两侧各用一个纹理
        Texture2D laneTexture1 = new Texture2D(new Image2D(Image2D.RGB, laneImage2));
        // The b image goes to the left lane and the a image to the right.
        Texture2D laneTexture2 = new Texture2D(new Image2D(Image2D.RGB, laneImage));
        laneLeft.getAppearance(0).setTexture(0, laneTexture1);
        laneRight.getAppearance(0).setTexture(0, laneTexture2);
    }

    /**
     * 重置或刷新所有大头针以重新开始
     */
    public static void resetPinsForNext() {
        // Hides the titles and the bowler and puts all ten pins back, visible, at their rack
        // positions; textures and cameras are left as they are.
        for (int i = 0; i < 3; ++i) {
            titleMeshes[i].setRenderingEnable(false);
        }
        bowler.setRenderingEnable(false);

        for (int i = 0; i < 10; ++i) {
            placePin(i, Peg.positions[i][0], Peg.positions[i][1], 0);
            pins[i].setRenderingEnable(true);
        }


    }

    public static void resetFrame() {
        // 设置帧和球纹理
        bowler.setRenderingEnable(true);
        // Shows the odd frame mesh and hides the even one, as setupFrame does for an odd frame.
        frameMeshOdd.setRenderingEnable(true);
        frameMeshEven.setRenderingEnable(false);
        // Slot 0 must already hold a texture; advanceScene loads it just before calling here.
        setBallTexture(0);

        // 为了便于排版将它们手动放置
        float[] pinPos = {0, 0};
        for (int i = 0; i < 10; ++i) {
            pinPos[0] = Peg.positions[i][0];
            pinPos[1] = Peg.positions[i][1];

            placePin(i, pinPos[0], pinPos[1], 0);
            setPinRendering(i, true);
        }

        // Only the stored value is zeroed; the light itself changes when advanceScene next calls
        // resetLight while ramping up.
        lightIntensity = 0.0f;
        setCharTexture(1) ;

        // These are disabled and then enabled again by the loop below, so the titles end up
        // rendered.
        titleMeshes[0].setRenderingEnable(false);
        titleMeshes[1].setRenderingEnable(false);
        titleMeshes[2].setRenderingEnable(false);

        for (int i = 0; i < 3; ++i) {
            titleMeshes[i].setRenderingEnable(true);
        }
    }

    // ---------------- TITLE ----------------//
    public static void advanceScene(int t) {

        // The offsets are the sideways, forward and pin-animation scales used when the pins fly.
        float[] pinPos = {0, 0}, offsets = {0.05f, 0.1f, 4f};

        // t counts title ticks, each worth 180 animation units; at tick 0 the side camera is
        // chosen and the scene is reset.
        if (t == 0) {
            switchCamera(58);
            loadBallTexture(0, 0);
            loadPinTexture(0);
            resetFrame();
        }

        if (t == 1) {
            SoundManager.playSound(0);
        }

        // The side camera and the three title meshes share one clock of 180 units per tick.
        sideCamera.animate(t * 180);
        if (t == 44) {
            bowler.setRenderingEnable(false);
        }

        // The bowler holds its first pose until 2200 units: t 12 gives 2160 - 2200 < 0, clamped to
        // 0, and t 13 gives 140.
        int deltaT = t * 180 - 2200;
        if (deltaT < 0) {
            deltaT = 0;
        }

        // 为每次转换动画显示 TITLE MESHES
        titleMeshes[0].animate(t * 180);
        titleMeshes[1].animate(t * 180);
        titleMeshes[2].animate(t * 180);

        if (t < 36) {
            // 投球动画
            bowler.animate(deltaT);

            // Starting from the 0 set by resetFrame, ticks 0 to 35 add 36 steps of 0.05, about
            // 1.8, so the bound of 2 is not reached in this range.
            if (lightIntensity < 2) {
                lightIntensity += 0.05f;
                resetLight();
            }

        } else if (t == 36) {
            // 球
           frameMeshOdd.setRenderingEnable(false);
           ball.setRenderingEnable(true);
        } else if (t < 61) {
            // The ball rolls along y: t 37 gives (6660 - 6500) * 0.15 = 24, and t 60 gives 645.
            setBallPosition(0, (t * 180 - 6500) * 0.15f, 0);
        } else if (t < 72) {
            // 球的路线
            setBallPosition(0,  (t * 180 - 6500) * 0.15f, 0);

            // 大头针被击飞
            for (int i = 0; i < 10; ++i) {
                pinPos[0] = Peg.positions[i][0];
                // The pin clock d = t*180 - 11000 runs from -20 at t 61 to 1780 at t 71, and y
                // moves forward by d * 0.1, which is 178 at t 71.
                pinPos[1] = Peg.positions[i][1] + ((t * 180 - 11000) * offsets[1]);

                // Pins are pushed outward by (d + random) * 0.05 on the side of their x sign; a
                // pin at x 0 goes toward negative x.
                if (pinPos[0] > 0) {
                    pinPos[0] += ((t * 180 - 11000) + GameCanvas.randomInt(200)) * offsets[0];
                } else {
                    pinPos[0] -= ((t * 180 - 11000) + GameCanvas.randomInt(200)) * offsets[0];
                }

                // The pin mesh is posed at (d + random) * 4, so each pin tumbles a little
                // differently.
                placePin(i, pinPos[0], pinPos[1], (int) (((t * 180 - 11000) +GameCanvas.randomInt(200)) * offsets[2]));
            }

            // Dims by 0.05 per tick while above 1: from about 1.8, the eleven ticks from t 61 to
            // 71 bring it to about 1.25.
            if (lightIntensity > 1) {
                lightIntensity -= 0.05f;
                resetLight();
            }
        } else if (t == 72) {
            // 显示标题
            titleMeshes[0].setRenderingEnable(true);
            // At t 72 the titles appear, and the ball and all pins are hidden.
            titleMeshes[1].setRenderingEnable(true);
            titleMeshes[2].setRenderingEnable(true);
            ball.setRenderingEnable(false);
            for (int i = 0; i < 10; ++i) {
                pins[i].setRenderingEnable(false);
            }
        } else if (t >= 86) {
            // Java's % keeps the sign of the dividend: t 86 gives -20 % 2500 = -20, so 12980, and
            // t 87 gives 13160. The value repeats every 2500 units, about 14 ticks.
            int creditDelay = 13000 + ((t * 180 - 15500) % 2500);

            // Overrides the t*180 pose set above, for titles 1 and 2 only; title 0 keeps running
            // on t*180.
            for (int i = 1; i < 3; ++i) {
                titleMeshes[i].animate(creditDelay);
            }
        }
    }
}
// ------------------------------------------- END OF CLASS ------------------------------------------- //
