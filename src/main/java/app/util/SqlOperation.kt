package app.util

import adapter.AdapterException
import adapter.CameraUseCaseAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.media.ImageReader
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import androidx.coordinatorlayout.widget.CoordinatorLayout
import base.CameraUseCaseAdapterProvider
import base.CompositionSettings
import base.ImageReaderWrapper
import base.SessionConfig
import camera.stream.AdapterCameraInfo
import camera.stream.CameraConfigs
import camera.stream.CameraInfoInternal
import camera.stream.CameraInternal
import camera.stream.CameraRepository
import camera.stream.ConfigSize
import camera.stream.ConfigType
import camera.stream.SurfaceCombination
import camera.stream.SurfaceConfig
import concurrent.Completer
import concurrent.ResolvableFuture
import concurrent.Resolver
import concurrent.SafeFuture
import config.CameraCoordinator
import device.ConfigFactory
import edge.EdgeEffectApi31
import edge.EdgeEffectLegacy
import feature.FeatureGroup
import log.Logger
import result.ResultSink
import support.SpecsCalculator
import vector.PathNode
import java.io.Serializable

/**
 * operationType only affects toString: type 5 prints the SQL details, and any other type uses the
 * default text. Results and errors always go to getResultSink().
 */
abstract class SqlOperation(val operationType: Int) : ResultSink {

    companion object {
        @JvmField
        var cachedFeatureFlag: Boolean? = null

        @JvmField
        var cachedExtraFlag: Boolean? = null

        /**
         * Cached result of the watch feature lookup.
         */
        @JvmField
        var cachedWatchFeature: Boolean? = null

        /**
         * Cached result of the "cn.google" feature lookup.
         */
        @JvmField
        var cachedCnGoogleFeature: Boolean? = null

        /**
         * Provider used by [simulateAddUseCases]; must be set before that is called.
         */
        @JvmField
        var cameraUseCaseAdapterProvider: CameraUseCaseAdapterProvider? = null

        /**
         * Caches the watch and "cn.google" feature lookups.
         *
         * @return `true` on a watch with the "cn.google" feature on API 30 or newer.
         */
        @JvmStatic
        fun isWatchDevice(context: Context): Boolean {
            val pm: PackageManager = context.getPackageManager()
            // Each lookup is stored in its companion field, so later calls skip the PackageManager
            // query until the field is reset to null.
            if (cachedWatchFeature == null) {
                cachedWatchFeature = pm.hasSystemFeature(PackageManager.FEATURE_WATCH)
            }
            if (cachedCnGoogleFeature == null) {
                cachedCnGoogleFeature = context.getPackageManager().hasSystemFeature("cn.google");
            }
            // Comparing with true treats a missing cached value as false.
            return cachedWatchFeature == true && cachedCnGoogleFeature == true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        }

        /**
         * Pulls the edge effect by [deltaDistance].
         *
         * @param displacement the position of the pointer across the edge.
         * @return the pull distance consumed on API 31+, otherwise [deltaDistance].
         */
        @JvmStatic
        fun pullEdgeEffect(
            edgeEffect: EdgeEffect,
            deltaDistance: Float,
            displacement: Float
        ): Float {
            // Only API 31 (S) and newer report the consumed distance. Older platforms pull the
            // effect and report all of deltaDistance as consumed.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement)
            } else {
                EdgeEffectLegacy.onPull(edgeEffect, deltaDistance, displacement)
                deltaDistance
            }
        }

        @JvmStatic
        fun resolveThemeAttribute(context: Context, resId: Int): TypedValue? {
            val typedValue = TypedValue()
            // Passing true for resolveRefs follows references to their final value. An unresolved
            // attribute yields null rather than an empty TypedValue.
            val resolved = context.theme.resolveAttribute(resId, typedValue, true)
            return if (resolved) typedValue else null
        }

        /**
         * Resolves a boolean theme attribute, falling back to [defaultValue].
         */
        @JvmStatic
        fun resolveBooleanAttribute(context: Context, resId: Int, defaultValue: Boolean): Boolean {
            val value = resolveThemeAttribute(context, resId)
            // Only a value typed as a boolean counts, and any non-zero data means true. A missing
            // attribute or one of any other type returns defaultValue.
            return if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) value.data != 0 else defaultValue
        }

        /**
         * Resolves a theme attribute that must be set, throwing if it is missing.
         */
        @JvmStatic
        fun resolveRequiredAttribute(resId: Int, context: Context, componentName: String): TypedValue {
            val value = resolveThemeAttribute(context, resId)

            return if (value != null) {
                value
            } else {
                // The message names the component and the attribute's resource name, so the
                // failing theme attribute can be found.
                throw IllegalArgumentException(
                    java.lang.String.format(
                        "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                        componentName,
                        context.resources.getResourceName(resId)
                    )
                )
            }
        }

        /**
         * Builds a temporary adapter for the camera of [cameraInfoInternal], applies the session
         * config to it and checks whether the use cases could be added.
         *
         * @throws AdapterException if the use cases cannot be added.
         */
        @JvmStatic
        @Throws(AdapterException::class)
        fun simulateAddUseCases(
            cameraInfoInternal: CameraInfoInternal,
            sessionConfig: SessionConfig,
            newUseCases: FeatureGroup?
        ) {
            // This fails before any camera lookup if the provider was never set.
            val provider = cameraUseCaseAdapterProvider
                ?: throw java.lang.IllegalStateException("mCameraUseCaseAdapterProvider must be initialized first!");
            val cameraId = cameraInfoInternal.getCameraId()
            // Each provider field is cast to its expected type, so a provider holding other types
            // fails here with ClassCastException.
            val camera: CameraInternal =
                (provider.cameraRepository as CameraRepository).getCamera(cameraId);
            val adapterCameraInfo =
                AdapterCameraInfo(
                    camera.getCameraInfoInternal(),
                    CameraConfigs.defaultConfig
                );
            val settings = CompositionSettings.DEFAULT
            val configFactory = provider.configFactory as ConfigFactory
            val coordinator = provider.cameraCoordinator as CameraCoordinator
            val specsCalculator = provider.specsCalculator as SpecsCalculator

            // A new adapter is built on every call, so the check starts from that adapter's own
            // use cases and the session config.
            val newCameraUseCaseAdapter =
                CameraUseCaseAdapter(
                    camera,
                    null,
                    adapterCameraInfo,
                    null,
                    settings,
                    settings,
                    coordinator,
                    specsCalculator,
                    configFactory
                );

            synchronized(newCameraUseCaseAdapter.lock) {
                newCameraUseCaseAdapter.effects = sessionConfig.effects
            }
            synchronized(newCameraUseCaseAdapter.lock) {
                newCameraUseCaseAdapter.frameRateRange = sessionConfig.frameRateRange
            }

            val appUseCasesToAdd = sessionConfig.useCases
            Logger.debug(
                "CameraUseCaseAdapter", "simulateAddUseCases: appUseCasesToAdd = " + appUseCasesToAdd + ", featureGroup = "
                        + newUseCases
            );
            // Syncing the camera configs, merging the use cases and computing them all happen
            // under one hold of the adapter's lock.
            synchronized(newCameraUseCaseAdapter.lock) {
                val cameraConfig = newCameraUseCaseAdapter.cameraConfig
                newCameraUseCaseAdapter.cameraInfo.setCameraConfig(cameraConfig)
                newCameraUseCaseAdapter.secondaryCameraInfo?.setCameraConfig(cameraConfig)
                // The adapter's current use cases plus the ones to add.
                val appUseCases = LinkedHashSet<Any?>(newCameraUseCaseAdapter.appUseCases)
                // LinkedHashSet keeps insertion order and drops duplicates, so a use case that is
                // already attached and also in the session config is counted once.
                appUseCases.addAll(appUseCasesToAdd)
                // The crop aspect ratio returned here is handed back to restoreState in the
                // finally block, on success and on failure alike.
                val oldCropAspectRatio =
                    CameraUseCaseAdapter.applyFeatureGroup(
                        appUseCases, newUseCases
                    )
                try {
                    newCameraUseCaseAdapter.computeUseCases(
                        appUseCases,
                        newCameraUseCaseAdapter.secondaryCameraInfo != null
                    );
                } catch (e: java.lang.IllegalArgumentException) {
                    // Only IllegalArgumentException is turned into the declared AdapterException.
                    // Other exceptions propagate unchanged.
                    throw AdapterException(e);
                } finally {
                    CameraUseCaseAdapter.restoreState(
                        oldCropAspectRatio
                    );
                }
            }
        }


        /**
         * Returns the resource id of a theme attribute.
         *
         * @param context The context used to get the theme.
         * @param attrRes The attribute resource id.
         * @return The resource id, or -1 if it is not set.
         */
        @JvmStatic
        fun getThemeResourceId(context: Context?, attrRes: Int): Int {
            // context must be non-null, because !! throws NullPointerException. The TypedArray is
            // recycled right after the single read.
            val typedArray: TypedArray = context!!.obtainStyledAttributes(
                android.R.style.Animation_Activity,
                intArrayOf(attrRes)
            )
            // -1 is returned when the attribute has no resource id.
            val resourceId = typedArray.getResourceId(0, -1)
            typedArray.recycle()
            return resourceId;
        }

        /**
         * Limits [value] to the range from [min] to [max].
         *
         * @return [min] if [value] is below it, [max] if [value] is above it, else [value].
         */
        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            // Examples: clamp(15, 0, 10) = 10 and clamp(-3, 0, 10) = 0. If min > max, the lower
            // check wins, so clamp(5, 8, 2) = 8.
            if (value < min) {
                return min;
            }
            if (value > max) {
                return max;
            }

            return value;
        }


        /**
         * Copies [original] into a new array of [newLength], truncating or padding with zeros.
         *
         * @throws IllegalArgumentException if [newLength] is negative.
         */
        @JvmStatic
        fun copyFloatArray(original: FloatArray, newLength: Int): FloatArray {
            // Example: [1, 2, 3] copied to length 5 gives [1, 2, 3, 0, 0], and to length 2 gives
            // [1, 2].
            if ((newLength < 0)) throw IllegalArgumentException()
            if (original.size < 0) throw ArrayIndexOutOfBoundsException()
            val copy = FloatArray(newLength)
            val min = (Math.min(newLength, original.size))
            System.arraycopy(original, 0, copy, 0, min)
            return copy
        }

        /**
         * Creates a new [ImageReader] and wraps it.
         */
        @JvmStatic
        fun createImageReader(
            width: Int,
            height: Int,
            format: Int,
            maxImages: Int
        ): ImageReaderWrapper {
            // ImageReader.newInstance rejects non-positive sizes and a maxImages below 1 with
            // IllegalArgumentException.
            return ImageReaderWrapper(ImageReader.newInstance(width, height, format, maxImages))
        }

        /**
         * Splits SVG path data into nodes, one per command letter, each with that command's numbers.
         *
         * @param s the path data to parse
         * @return the parsed nodes
         */
        @JvmStatic
        fun parseSvgPath(s: String): Array<PathNode> {
            val results = ArrayList<PathNode>()
            // end starts at 1, so the first character, the leading command letter, is always part
            // of the first segment and never ends it.
            var start = 0
            var end = 1
            while (end < s.length) {
                // Advance to the next command letter; 'e' and 'E' belong to exponents.
                while (end < s.length) {
                    val c = s[end].code
                    // The product is <= 0 exactly when c lies between the two letters inclusive.
                    // For 'M': (77 - 90) * (77 - 65) = -156, so 'M' starts a new command.
                    if (((c - 'Z'.code) * (c - 'A'.code) <= 0 || (c - 'z'.code) * (c - 'a'.code) <= 0) && c != 'e'.code && c != 'E'.code) {
                        break
                    }
                    end++
                }
                // trim drops every character <= ' ', which covers spaces, tabs and newlines.
                val str = s.substring(start, end).trim { it <= ' ' }
                if (str.isNotEmpty()) {
                    // A close-path command ('z' or 'Z') takes no numbers and gets an empty array.
                    val values: FloatArray = if ((str[0] != 'z') && (str[0] != 'Z')) {
                        try {
                            // There can be no more numbers than characters.
                            val points = FloatArray(str.length)
                            val length = str.length
                            var count = 0
                            // Index 0 is the command letter, so the number scan starts at 1.
                            var startPosition = 1
                            while (startPosition < length) {
                                var isPrevExponent = false
                                var foundDot = false
                                var foundSeparator = false
                                var endWithNegOrDot = false
                                var currentIndex = startPosition
                                while (currentIndex < str.length) {
                                    // A '-' or a second '.' also starts a new number, e.g. 100.5-100.4
                                    val currentChar = str[currentIndex]
                                    when (currentChar) {
                                        ' ' -> {
                                            isPrevExponent = false
                                            foundSeparator = true
                                        }
                                        'E', 'e' -> isPrevExponent = true
                                        ',' -> {
                                            isPrevExponent = false
                                            foundSeparator = true
                                        }
                                        '-' -> {
                                            // A '-' at the start of a number is its own sign, and
                                            // one right after 'e' or 'E' is an exponent sign.
                                            // Anywhere else it begins the next number.
                                            if (currentIndex != startPosition && !isPrevExponent) {
                                                foundSeparator = true
                                                endWithNegOrDot = true
                                            }
                                            isPrevExponent = false
                                        }
                                        '.' -> {
                                            if (!foundDot) {
                                                foundDot = true
                                            } else {
                                                foundSeparator = true
                                                endWithNegOrDot = true
                                            }
                                            isPrevExponent = false
                                        }
                                        else -> isPrevExponent = false
                                    }
                                    if (foundSeparator) {
                                        break
                                    }
                                    currentIndex++
                                }
                                // Consecutive separators such as ", " leave an empty span, which
                                // is skipped rather than parsed.
                                if (startPosition < currentIndex) {
                                    // A malformed number throws NumberFormatException, which is
                                    // rethrown with the whole segment text.
                                    points[count] = str.substring(startPosition, currentIndex).toFloat()
                                    count++
                                }
                                // A '-' or second '.' belongs to the next number, so scanning
                                // resumes on it instead of after it. "l.5.5" gives [0.5, 0.5] and
                                // "M100.5-100.4" gives [100.5, -100.4].
                                startPosition = if (endWithNegOrDot) {
                                    currentIndex
                                } else {
                                    currentIndex + 1
                                }
                            }
                            // This trims the oversized buffer to the count of numbers actually
                            // parsed.
                            copyFloatArray(points, count)
                        } catch (e: NumberFormatException) {
                            throw RuntimeException(
                                "error in parsing \"$str\"", e
                            )
                        }
                    } else {
                        FloatArray(0)
                    }
                    results.add(
                        PathNode(str[0], values)
                    )
                }
                // The next segment begins at the command letter just found. end++ moves past it,
                // so that letter cannot end its own segment.
                start = end
                end++
            }
            // A one-character command at the very end, such as the final 'z' in "M1 1z", leaves
            // the loop unprocessed and is added here with no numbers.
            if (end - start == 1 && start < s.length) {
                results.add(
                    PathNode(s[start], FloatArray(0))
                )
            }
            return results.toTypedArray()
        }

        /**
         * Creates two surface combinations: PRIV with JPEG, and PRIV with JPEG_R.
         *
         * @return [ArrayList] of [SurfaceCombination]
         */
        @JvmStatic
        fun createSurfaceConfigs(
            previewEffectiveSize: ConfigSize,
            captureEffectiveSize: ConfigSize
        ): ArrayList<SurfaceCombination> {
            // previewEffectiveSize applies to every PRIV stream and captureEffectiveSize to the
            // JPEG and JPEG_R streams. PRIV + JPEG comes first in the list.
            val surfaceConfigList: ArrayList<SurfaceCombination> =
                ArrayList<SurfaceCombination>()

            // Add PRIV + JPEG surface combination
            val surfaceConfigs1 =
                arrayOf(
                    SurfaceConfig.create(
                        ConfigType.PRIV,
                        previewEffectiveSize
                    ),
                    SurfaceConfig.create(
                        ConfigType.JPEG,
                        captureEffectiveSize
                    )
                );

            surfaceConfigList.add(
                SurfaceCombination(
                    surfaceConfigs1
                )
            );

            // Add PRIV + JPEG_R surface combination
            val surfaceConfigs2 =
                arrayOf(
                    SurfaceConfig.create(
                        ConfigType.PRIV,
                        previewEffectiveSize
                    ),
                    SurfaceConfig.create(
                        ConfigType.JPEG_R,
                        captureEffectiveSize
                    )
                );

            surfaceConfigList.add(
                SurfaceCombination(
                    surfaceConfigs2
                )
            );
            return surfaceConfigList;
        }

        /**
         * Creates a deep copy of an array of [PathNode] objects.
         *
         * @param pathNodes The source array of nodes to be copied.
         * @return A new array holding copies of the nodes of [pathNodes].
         */
        @JvmStatic
        fun deepCopyPathNodes(pathNodes: Array<PathNode>): Array<PathNode> {
            // The result has the same length and order as pathNodes, with each element built by
            // the PathNode constructor that takes a node.
            return Array(pathNodes.size) {i -> PathNode(pathNodes[i]) }
        }

        /**
         * Returns the color state of a color drawable, or `null` for other drawables.
         *
         * @param drawable the drawable to read the color from
         */
        @JvmStatic
        fun toColorStateList(drawable: Drawable): ColorStateList? {
            if (drawable is ColorDrawable) {
                // A ColorDrawable becomes a single-color list with the same color for every state.
                return ColorStateList.valueOf(drawable.getColor());
            } else {
                // ColorStateListDrawable only exists from API 29 (Q), so older platforms get null
                // here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && drawable is ColorStateListDrawable) {
                    return drawable.getColorStateList();
                } else {
                    return null;
                }
            }

        }

        /**
         * Returns the current pull distance of the edge effect.
         *
         * @return the distance on API 31+, otherwise 0.
         */
        @JvmStatic
        fun getEdgeEffectDistance(edgeEffect: EdgeEffect): Float {
            // Below API 31 no pull distance is available, so 0 is reported.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                EdgeEffectApi31.getDistance(edgeEffect)
            } else {
                0f
            }
        }

        /**
         * Creates a future that [resolver] completes through a [Completer].
         *
         * @param resolver receives the completer; a non-null return value becomes its tag
         * @return the future
         */
        @JvmStatic
        fun executeAsync(resolver: Resolver): SafeFuture<Any> {
            val operation: Completer = Completer()
            // The future and tag are set before the resolver runs, so it can use the completer at
            // once. The tag stays the resolver's class unless attachCompleter returns a non-null
            // value.
            operation.cancellationFuture = ResolvableFuture<Any>()
            operation.future = SafeFuture<Any>(operation)
            operation.tag = resolver::class.java
            try {
                val result: Any? = resolver.attachCompleter(operation)
                if (result != null) {
                    operation.tag =
                        result;
                }
            } catch (e: java.lang.Exception) {
                // An exception from attachCompleter fails the returned future instead of reaching
                // the caller.
                operation.future!!.delegate.setException(e)
            }
            return operation.future!!;
        }

        /**
         * Lazily created asynchronous handler of the main looper.
         */
        @Volatile
        @JvmField
        var mainHandler: Handler? = null

        /**
         * Returns the main-looper handler, creating it on first use.
         */
        @JvmStatic
        fun getMainHandler(): Handler? {
            // The @Volatile field with a second null check inside the lock means the handler is
            // created only once. The value returned after creation is always non-null.
            if (mainHandler != null) {
                return mainHandler
            } else {
                synchronized(SqlOperation::class.java) {
                    if (mainHandler == null) {
                        mainHandler = Handler.createAsync(Looper.getMainLooper())
                    }
                }
                return mainHandler
            }
        }
    }



    abstract fun applyInputFilters(inputFilters: Array<InputFilter>): Array<InputFilter>

    abstract fun getChildOffsetX(offset: Int, child: View?): Int

    abstract fun getChildOffsetY(top: Int, child: View?): Int

    open fun getSettleOffset(child: View?): Int {
        return 0
    }

    abstract fun getChildTopOffset(child: View): Int

    abstract fun getMinimumOffset(): Int

    open fun getMaxDragOffset(): Int {
        return 0
    }

    abstract fun getMinHeight(): Int

    abstract fun getMaxHeight(): Int

    abstract fun wrapTransformation(method: TransformationMethod?): TransformationMethod?

    abstract fun isDraggable(): Boolean

    abstract fun isFlinging(): Boolean

    abstract fun canFlingTo(y: Float): Boolean

    abstract fun isChildCaptured(child: View): Boolean

    abstract fun canSettleTo(left: Float, top: Float): Boolean

    open fun onChildCaptured(pointerId: Int, child: View?) {}

    abstract fun onStateChanged(state: Int)

    abstract fun onPositionChanged(child: View?, left: Int, top: Int)

    abstract fun onReleased(child: View?, yvel: Float, y: Float)

    abstract fun setHorizontalDrag(draggable: Boolean)

    abstract fun setVerticalDrag(draggable: Boolean)

    abstract fun setNestedScroll(nestedScroll: Boolean)

    abstract fun setFlingEnabled(flingEnabled: Boolean)

    abstract fun shouldDismiss(child: View, yvel: Float): Boolean

    abstract fun tryCaptureChild(pointerId: Int, child: View): Boolean

    abstract fun getSwipeRange(parent: CoordinatorLayout?): Int

    abstract fun getArgument(name: String): Any?

    abstract fun getState(): Int

    abstract fun getPeekHeight(): Int

    abstract fun getAnchorFraction(childCount: Int): Float

    abstract fun getMarginStart(marginLayoutParams: ViewGroup.MarginLayoutParams): Int

    abstract fun setMarginOffsets(marginLayoutParams: ViewGroup.MarginLayoutParams, left: Int, right: Int)

    open fun hasNoResult(): Boolean {
        // Only Boolean.TRUE counts. A missing, false or non-Boolean "noResult" means a result is
        // expected.
        return java.lang.Boolean.TRUE == getArgument("noResult")
    }

    override fun toString(): String {
        return when (operationType) {
            // This prints "<sql name> <sql> <arguments>", with absent arguments shown as "null". A
            // "sql" value that is not a String throws ClassCastException.
            5 -> getSqlName() + " " + (getArgument("sql") as String?) + " " + (getArgument("arguments") as List<*>?)
            else -> super.toString()
        }
    }

    abstract fun getSqlName(): String?

    /**
     * Returns the sink that results of this operation are forwarded to.
     */
    abstract fun getResultSink(): ResultSink

    override fun sendError(errorCode: String?, hashMap: HashMap<*, *>?) {
        getResultSink().sendError(errorCode, hashMap)
    }

    override fun sendSuccess(results: Serializable?) {
        getResultSink().sendSuccess(results)
    }
}
