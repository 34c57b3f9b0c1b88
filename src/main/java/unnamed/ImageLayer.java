package unnamed;

import annotations.NotNull;
import annotations.Nullable;
import geometry.Point22;
import geometry.Point3d;
import geometry.Transform;
import imaging.DoubleImage;
import imaging.Handle;
import imaging.ImageKey;
import imaging.LoadMode;
import imaging.Source;
import imaging.SourceFactory;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public class ImageLayer extends LayerBase {
    public ImageKey getImageKey() {
        return imageKey;
    }

    public void clearSource() {
        setImageKey(null);
    }

    public void setImageKey(@Nullable ImageKey image) {
        final Source s = getImageSource();
        if (s != null) {
            s.unbind(this);
            s.unbind(getImages());
            s.flush();
        }
        this.imageKey = image;
    }
    @Nullable
    public Source getImageSource() {
        return getImageKey() == null ? null : SourceFactory.factory.create(getImageKey());
    }

    @Nullable
    private ImageKey imageKey;
    private static final String[] strings;
    static {
        // two packed groups, each a run of length-prefixed, XOR-masked segments
        String[] decoded = new String[23];
        int count = 0;
        String packed = "\u0018_qT,vy\u0008Wb\u001d9hw\u0016@u@:4{\u0019WsX\u001ack\u0005W}\u0019?]0Z${\u007f\u0014\u0012cZ3\u007f8\u0017]b\u0013;\u007f\u007f\u0018]~\u0013\u0014!SdP!:t\u0010KuAs:}\tWsF=\u007f\u001e<[c@ t\u007fQBqG*r8\u0013GvU,hkK\u0012dR;}}\u0005\u000f\u001b\u0018_qT,vy\u0008Wb\u001d9hw\u0016@u@:4y\u0001B|Z,~\u001a\u0018_qT,vy\u0008Wb\u001d9hw\u0016@u@:4w\u0001W~p%\u0019!SdP!:w\u0017\u0012d[,:t\u0010KuAi|y\u0018^uW!2]}C<nq\u001fU0G!\u007f8\u0006WyT!n}\u0015\u0012vA&tlQ_q@\"\u0018$\\cF9jw\u0003FuWijy\u0005Qx\u0013$u|\u0014\u00080\u001b\u0018_qT,vy\u0008Wb\u001d9hw\u0016@u@:4{\u001e^|V*n\u0017\u0018_qT,vy\u0008Wb\u001d,hj\u001e@>E&vm\u001cW\u001e\u0018_qT,vy\u0008Wb\u001d9hw\u0016@u@:4j\u0014Uy\\'Il\u0014B\u0013#W~W,hq\u001fU0A,}q\u001e\\0\u0016-\u001b\u0018_qT,vy\u0008Wb\u001d9hw\u0016@u@:4v\u001eFxZ'}\u0015Q@uT uv\u0002\u0012d\\ijy\u0005Qx\u0013 t8\u0007]\u0012}R:q%\u0019\u0018_qT,vy\u0008Wb\u001d9hw\u0016@u@:4|\u0014Bd[\u001b\u0018_qT,vy\u0008Wb\u001d9hw\u0016@u@:4j\u0014Uy\\'i\u000b\u0012Ss[,5h\u0010Fs[\u0018\u0018_qT,vy\u0008Wb\u001d9hw\u0016@u@:4|\u001e\\u\u0019#WwZ&t8\u0003W~W,hq\u001fU0U(st\u0014V*\u0013\u00182]}C<nq\u001fU0G!\u007f8\u0013^u]-:u\u0010A{";
        int packedLength = "\u0018_qT,vy\u0008Wb\u001d9hw\u0016@u@:4{\u0019WsX\u001ack\u0005W}\u0019?]0Z${\u007f\u0014\u0012cZ3\u007f8\u0017]b\u0013;\u007f\u007f\u0018]~\u0013\u0014!SdP!:t\u0010KuAs:}\tWsF=\u007f\u001e<[c@ t\u007fQBqG*r8\u0013GvU,hkK\u0012dR;}}\u0005\u000f\u001b\u0018_qT,vy\u0008Wb\u001d9hw\u0016@u@:4y\u0001B|Z,~\u001a\u0018_qT,vy\u0008Wb\u001d9hw\u0016@u@:4w\u0001W~p%\u0019!SdP!:w\u0017\u0012d[,:t\u0010KuAi|y\u0018^uW!2]}C<nq\u001fU0G!\u007f8\u0006WyT!n}\u0015\u0012vA&tlQ_q@\"\u0018$\\cF9jw\u0003FuWijy\u0005Qx\u0013$u|\u0014\u00080\u001b\u0018_qT,vy\u0008Wb\u001d9hw\u0016@u@:4{\u001e^|V*n\u0017\u0018_qT,vy\u0008Wb\u001d,hj\u001e@>E&vm\u001cW\u001e\u0018_qT,vy\u0008Wb\u001d9hw\u0016@u@:4j\u0014Uy\\'Il\u0014B\u0013#W~W,hq\u001fU0A,}q\u001e\\0\u0016-\u001b\u0018_qT,vy\u0008Wb\u001d9hw\u0016@u@:4v\u001eFxZ'}\u0015Q@uT uv\u0002\u0012d\\ijy\u0005Qx\u0013 t8\u0007]\u0012}R:q%\u0019\u0018_qT,vy\u0008Wb\u001d9hw\u0016@u@:4|\u0014Bd[\u001b\u0018_qT,vy\u0008Wb\u001d9hw\u0016@u@:4j\u0014Uy\\'i\u000b\u0012Ss[,5h\u0010Fs[\u0018\u0018_qT,vy\u0008Wb\u001d9hw\u0016@u@:4|\u001e\\u\u0019#WwZ&t8\u0003W~W,hq\u001fU0U(st\u0014V*\u0013\u00182]}C<nq\u001fU0G!\u007f8\u0013^u]-:u\u0010A{".length();
        int segmentLength = '\u001f';
        int key = 110;
        int position = -1;
        boolean lastGroup = false;
        while (true) {
            position++;
            final char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int i = 0;
            do {
                final int mask;
                switch (i % 7) {
                    case 0:
                        mask = 31;
                        break;
                    case 1:
                        mask = 92;
                        break;
                    case 2:
                        mask = 126;
                        break;
                    case 3:
                        mask = 93;
                        break;
                    case 4:
                        mask = 39;
                        break;
                    case 5:
                        mask = 116;
                        break;
                    default:
                        mask = 118;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            if (lastGroup) {
                break;
            }
            packed = "\u0013aVb\u0013\u0008N,nG!\u0012F\nf.\u0013g\u0008";
            packedLength = "\u0013aVb\u0013\u0008N,nG!\u0012F\nf.\u0013g\u0008".length();
            segmentLength = '\u0013';
            key = 92;
            position = -1;
            lastGroup = true;
        }
        strings = decoded;
        cachePath = Paths.get(strings[18]);
    }

    public ImageLayer(@NotNull Layer2 parent) {
        super(parent);
    }

    @Override
    public void onDetach() {
        setActive(false);
        super.onDetach();
    }

    @Override
    public void onDispose() {
        unregister(this);
        getImages().refresh();
        super.onDispose();
    }

    @Override
    protected boolean createPlaceholderImage() {
        final Dimension d = new Dimension();
        final Dimension ps = getDimension();
        d.width = Math.min(ps.width, PatchState.MAX.width());
        d.height = Math.min(ps.height, PatchState.MAX.height());
        final BufferedImage image = new BufferedImage(d.width, d.height, BufferedImage.TYPE_USHORT_GRAY);
        onImageReady(SourceFactory.factory.wrap(image).build());
        return true;
    }

    public PublishResult execute(@NotNull StyleSheet2 notify) {
        result = PublishResult.UNKNOWN;

        Log.log.debug(strings[2]);
        setProgress(0);
        final long startTime = System.currentTimeMillis();
        final Handle doneMutex = Handle.of(new Object());
        getScene().track(doneMutex);

        PublishResult status = prepare(notify);
        if (status != PublishResult.SUCCESS || regions.isEmpty()) {
            getScene().untrack(doneMutex);
            result = status;
            return status;
        }
        status = processTiles(notify);
        status = finishExecution(notify, startTime, status);
        getScene().untrack(doneMutex);
        result = status;
        return status;
    }

    private PublishResult prepare(@NotNull StyleSheet2 notify) {
        PublishResult status = null;
        onDetach();
        if (!getContext().hasVolume()) {
            notify.accept(-1f, Messages.get(strings[10]));
            status = PublishResult.VOLUME_PARAMS;
            return status;
        }
        String op = Messages.get(strings[0]);
        notify.accept(1f, op);
        notify.step(op);
        status = checkPrerequisites();
        op = Messages.get(strings[5]);
        notify.accept(2f, op);
        notify.step(op);

        if (!isReady() && status == null) {
            status = PublishResult.OCL_NOT_READY;
        }
        if (status == PublishResult.SUCCESS) {
            status = fillMask(notify);
            if (status == PublishResult.SUCCESS) {
                collectRegions();
                if (!regions.isEmpty()) {
                    return status;
                }
                status = PublishResult.SUCCESS;
                notify.accept(21f + 80f, Messages.get(strings[13]));
                return status;
            }
        }
        notify.accept(20f, null);
        return status;
    }

    private PublishResult processTiles(@NotNull StyleSheet2 notify) {
        PublishResult status = PublishResult.SUCCESS;
        notify.accept(10f, String.format(Messages.get(strings[17]), 1, regions.size()));
        int i = 0;
        final int n = regions.size();
        for (final RegionEntry entry : regions) {
            final Point22 imageSize = entry.getRegion().getSize();
            if (imageSize == null) {
                notify.error(strings[1] + entry.getRegion());
            } else {
                final double size = 2.0 * Math.atan(getFieldOfView() / 2.0);
                long maxSize = Math.max((long) (imageSize.x / size * imageSize.y / size), 100000L);
                if (getContext().getMode() == PatchMode.DEMO_PATCH) {
                    maxSize *= 2;
                }
                notify.info(String.format(strings[12], (i + 1)));
                try {
                    final int index = i;
                    final float base = 10f + ((70f * i) / n);
                    final PublishResult rStatus = renderRegion(entry, notify.nested((p, s) -> {
                        final Float pp = p == null ? null : base + .7f / n * p;
                        final String ss = s == null ? null : String.format(Messages.get(strings[11]), (index + 1), n, s);
                        notify.accept(pp, ss);
                        notify.info(ss);
                    }), maxSize);
                    if (rStatus != PublishResult.SUCCESS) {
                        return rStatus;
                    }
                } catch (Exception e) {
                    notify.error(strings[20] + Log.stackTrace(e));
                    status = PublishResult.PROJECTION;
                }
                ++i;
            }
        }
        return status;
    }

    private PublishResult finishExecution(@NotNull StyleSheet2 notify, long startTime, PublishResult status) {
        BufferedImage target = null;
        DoubleImage mask = null;
        if (status == PublishResult.SUCCESS) {
            notify.accept(82f, Messages.get(strings[9]));
            target = getImages().getChannel(ViewMode2.SOURCE).getPixels();
            mask = getImages().getDoubleImage(ViewMode2.MASK);
            if (target == null || mask == null) {
                notify.error(strings[3] + target + strings[15] + mask);
                status = PublishResult.UNPREPARED;
            }
        }

        startPass();
        if (status == PublishResult.SUCCESS) {
            status = applyPatch(mask, target, notify);
            notify.accept(82f + 6f, Messages.get(strings[4]));
        }
        endPass();
        if (status == PublishResult.SUCCESS) {
            status = blendLayers(mask, target, notify);
        }
        if (status != PublishResult.SUCCESS) {
            notify.accept(-1f, null);
            if (status != PublishResult.SKIPPED) {
                notify.error(strings[6]);
            }
            onDetach();
        }
        status = adjustResult(status, notify);
        if (getContext().isAborted() && status == PublishResult.SUCCESS) {
            status = PublishResult.ABORT;
        }
        final long endTime = System.currentTimeMillis();
        Log.log.debug(String.format(strings[22], (endTime - startTime) / 1000f));
        if (status == PublishResult.SUCCESS) {
            notify.accept(100f, Messages.get(strings[19]));
        }
        if (status == PublishResult.SUCCESS || status == PublishResult.SKIPPED) {
            clearSource();
            getImages().release();
        } else {
            onDispose();
        }
        result = status;
        return result;
    }

    private PublishResult blendLayers(@NotNull DoubleImage mask, @NotNull BufferedImage target, @NotNull StyleSheet2 notify) {
        final Layer2 container = getLayer();

        final ViewMode2 behindChannelName = container.selectChannel(ViewMode2.BEHIND_1, ViewMode2.BEHIND_2);
        final ViewMode2 frontChannelName = container.selectChannel(ViewMode2.FRONT_1, ViewMode2.FRONT_2);
        if (getContext().isAborted()) {
            return PublishResult.ABORT;
        }
        final BufferedImage behindPixels = container.extract(target, behindChannelName, 0);
        if (getContext().isAborted()) {
            return PublishResult.ABORT;
        }
        final BufferedImage frontPixels = container.extract(target, frontChannelName, 0);
        if (getContext().isAborted()) {
            return PublishResult.ABORT;
        }
        notify.note(strings[21]);
        final DoubleImage dMask = container.transform(mask, ViewMode2.FC2);
        if (getContext().isAborted()) {
            return PublishResult.ABORT;
        }
        notify.note(strings[7]);
        final DoubleImage dFmask = container.transform(dMask, ViewMode2.WC2);

        switch (getContext().getMode()) {
            case DEMO_HQ_FLATTEN:
            case DEMO_PATCH:
                getImages().store(mask, dMask, dFmask, frontPixels, behindPixels);
                break;
            default:
                notify.error(strings[8] + getContext().getMode());
                return PublishResult.UNPREPARED;
        }
        return PublishResult.SUCCESS;
    }

    public boolean hasVisibleLayer() {
        final float threshold = getContext().getThreshold();
        final GeoPosition scene = getScene();
        for (final Bounds2 bounds : getContext().getBoundsList()) {
            if (scene.overlaps(bounds, threshold))
                return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("UnnecessaryLocalVariable")
    public void collectRegions() {
        regions = new ArrayList<>();
        final Transform t = getScene().getTransform();
        final Point3d origin = new Point3d();
        if (t != null) {
            t.transform(origin);
        }

        final float threshold = getContext().getThreshold();
        final GeoPosition scene = getScene();
        final List<RegionBound> unspecifiedBounds = collectBounds(false);
        final List<RegionBound> batchBounds = collectBounds(true);
        for (final Bounds2 bounds : getContext().getBoundsList()) {
            if (scene.overlaps(bounds, threshold)) {
                final Region region = makeRegion(bounds, origin, getFieldOfView());
                if (region != null) {
                    final boolean collection = bounds instanceof BoundsGroup;
                    final List<RegionBound> parts = collection ? batchBounds : unspecifiedBounds;
                    final RegionEntry pair = new RegionEntry(region, parts, collection ? -2: scene.getOrder());
                    regions.add(pair);
                }
            }
        }
        Log.log.debug(regions.size() + strings[14] + getScene());
    }

    private PublishResult fillMask(@NotNull StyleSheet2 notify) {
        PublishResult status;
        status = validate(notify);
        if (status != PublishResult.SUCCESS) {
            return status;
        }
        notify.accept(1f + 9f, Messages.get(strings[16]));

        final boolean eLoading = getLoader().load(buffer, true);
        if (!eLoading) {
            return PublishResult.DL_BUFFERS;
        }
        if (getImageKey() == null) {
            return PublishResult.UNPREPARED;
        }
        final BufferedImage image = getImageSource().getPixels();
        final Dimension size = getDimension();
        final float kx = (float) size.width / image.getWidth();
        for (int y = 0; y < image.getHeight(); ++y) {
            for (int x = 0; x < image.getWidth(); ++x) {
                final int x0 = (int) (y * kx);
                final int y0 = (int) (x * kx);
                final int index = x0 * size.width + y0;
                final float value = buffer.getData().get(index);
                final int rgb = value == 0f || value == Float.POSITIVE_INFINITY || value == Float.NEGATIVE_INFINITY ? 0x000000 : 0xfde8;
                image.setRGB(x, y, rgb);
            }
        }
        getScene().setDirty(false);
        return PublishResult.SUCCESS;
    }

    @Override
    public void onImageReady(Handle<BufferedImage> result) {
        if (getImageKey() != null) {
            clearSource();
        }
        super.onImageReady(result);
    }

    public Path getCachePath() {
        return getImages().getPath();
    }

    public boolean isCacheable() {
        return false;
    }

    protected CompletableFuture<Boolean> loadCachedImageAsync() {
        final CompletableFuture<Boolean> result = new CompletableFuture<>();
        if (!getImages().getCacheDirectory().toFile().exists()) {
            result.complete(true);
            return result;
        }
        getImages().reset();
        final Source primary = getImages().load(ViewMode2.PRIMARY, LoadMode.PRELOAD);
        final Source secondary = getImages().load(ViewMode2.SECONDARY, LoadMode.PRELOAD);
        final AtomicBoolean check1 = new AtomicBoolean();
        final AtomicBoolean check2 = new AtomicBoolean();
        primary.request(this).getFuture().thenAccept(primaryImage -> {
            check1.set(true);
            if (check2.get()) {
                result.complete(primaryImage != null && secondary.isLoaded());
            }
        });
        secondary.request(this).getFuture().thenAccept(secondaryImage -> {
            check2.set(true);
            if (check1.get()) {
                result.complete(getImages().getChannel(ViewMode2.PRIMARY).isLoaded() && secondaryImage != null);
            }
        });
        return result;
    }

    public static final Path cachePath;
}
