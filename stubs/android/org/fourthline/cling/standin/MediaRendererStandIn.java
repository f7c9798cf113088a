// Part of the Cling stand-in (cling-core is not on Maven Central): a plain stand-in for a TV that
// renders (a UPnP MediaRenderer on the network). It answers the AVTransport and RenderingControl
// calls the app makes (SetAVTransportURI, Play, Pause, Stop, Seek, GetMediaInfo, GetPositionInfo,
// GetTransportInfo, GetVolume, SetVolume) and events its state; it decodes nothing: any media it is
// given lasts mediaSeconds, and its position runs with the clock while it plays.
package org.fourthline.cling.standin;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.RemoteDeviceIdentity;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.support.model.TransportState;

public class MediaRendererStandIn {
    private final long mediaSeconds;
    private final RemoteDevice device;
    private final List<Endpoint.Subscriber> transportSubscribers = new CopyOnWriteArrayList<>();
    private final List<Endpoint.Subscriber> renderingSubscribers = new CopyOnWriteArrayList<>();

    private String uri = "";
    private String metaData = "";
    private TransportState state = TransportState.NO_MEDIA_PRESENT;
    private long positionMillis;
    private long playingSince;
    private int volume = 30;

    public MediaRendererStandIn(String friendlyName, String host, int port, long mediaSeconds) {
        this.mediaSeconds = mediaSeconds;
        URL descriptor;
        try {
            descriptor = new URL("http", host, port, "/description.xml");
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
        device = new RemoteDevice(
                new RemoteDeviceIdentity(new UDN(UUID.randomUUID().toString()), descriptor),
                new DeviceDetails(friendlyName),
                Arrays.asList(
                        new RemoteService(new ServiceType("schemas-upnp-org", "AVTransport", 1), new Service(transportSubscribers) {
                            @Override
                            public Map<String, String> invoke(String action, Map<String, String> input) throws ActionException {
                                // InstanceID, which every AVTransport action carries, and Play's
                                // Speed are ignored; only one transport instance exists.
                                return avTransport(action, input);
                            }
                        }),
                        new RemoteService(new ServiceType("schemas-upnp-org", "RenderingControl", 1), new Service(renderingSubscribers) {
                            @Override
                            public Map<String, String> invoke(String action, Map<String, String> input) throws ActionException {
                                return renderingControl(action, input);
                            }
                        })));
    }

    public RemoteDevice getDevice() {
        return device;
    }

    public synchronized TransportState getState() {
        updateEnd();
        return state;
    }

    public synchronized String getUri() {
        return uri;
    }

    public synchronized long getPositionSeconds() {
        return position() / 1000;
    }

    public synchronized int getVolume() {
        return volume;
    }

    private abstract static class Service implements Endpoint {
        private final List<Subscriber> subscribers;

        Service(List<Subscriber> subscribers) {
            this.subscribers = subscribers;
        }

        @Override
        public void subscribe(Subscriber subscriber) {
            subscribers.add(subscriber);
        }

        @Override
        public void unsubscribe(Subscriber subscriber) {
            subscribers.remove(subscriber);
        }
    }

    private long position() {
        if (state != TransportState.PLAYING) return positionMillis;
        return Math.min(positionMillis + System.currentTimeMillis() - playingSince, mediaSeconds * 1000);
    }

    /** A media that played to its end stops. */
    private void updateEnd() {
        // The end is noticed only here, so subscribers get the STOPPED event at the next
        // AVTransport call or getState, not when the clock passes mediaSeconds.
        if (state == TransportState.PLAYING && position() >= mediaSeconds * 1000) {
            positionMillis = 0;
            setState(TransportState.STOPPED);
        }
    }

    private void setState(TransportState newState) {
        state = newState;
        Map<String, String> event = new HashMap<>();
        // Sent as plain variables, whereas a UPnP AVTransport service events them only inside its
        // LastChange variable.
        event.put("TransportState", newState.getValue());
        event.put("TransportStatus", "OK");
        for (Endpoint.Subscriber subscriber : transportSubscribers) subscriber.eventReceived(event);
    }

    private synchronized Map<String, String> avTransport(String action, Map<String, String> input) throws ActionException {
        updateEnd();
        Map<String, String> out = new HashMap<>();
        switch (action) {
            case "SetAVTransportURI":
                uri = input.get("CurrentURI");
                metaData = input.get("CurrentURIMetaData");
                positionMillis = 0;
                setState(TransportState.STOPPED);
                break;
            case "Play":
                if (state == TransportState.NO_MEDIA_PRESENT) throw new ActionException("701 Transition not available");
                if (state != TransportState.PLAYING) {
                    playingSince = System.currentTimeMillis();
                    setState(TransportState.PLAYING);
                }
                break;
            case "Pause":
                if (state != TransportState.PLAYING) throw new ActionException("701 Transition not available");
                positionMillis = position();
                setState(TransportState.PAUSED_PLAYBACK);
                break;
            case "Stop":
                if (state == TransportState.NO_MEDIA_PRESENT) break;
                positionMillis = 0;
                setState(TransportState.STOPPED);
                break;
            case "Seek": {
                if (state == TransportState.NO_MEDIA_PRESENT) throw new ActionException("701 Transition not available");
                long target = ModelUtil.fromTimeString(input.get("Target"));
                // Only REL_TIME is accepted, though AVTransport also defines units such as
                // ABS_TIME and TRACK_NR.
                if (!"REL_TIME".equals(input.get("Unit")) || target > mediaSeconds) throw new ActionException("711 Illegal seek target");
                positionMillis = target * 1000;
                playingSince = System.currentTimeMillis();
                break;
            }
            case "GetMediaInfo":
                out.put("CurrentURI", uri);
                out.put("CurrentURIMetaData", metaData);
                out.put("MediaDuration", ModelUtil.toTimeString(state == TransportState.NO_MEDIA_PRESENT ? 0 : mediaSeconds));
                break;
            case "GetPositionInfo":
                out.put("TrackDuration", ModelUtil.toTimeString(state == TransportState.NO_MEDIA_PRESENT ? 0 : mediaSeconds));
                out.put("RelTime", ModelUtil.toTimeString(position() / 1000));
                out.put("TrackURI", uri);
                break;
            case "GetTransportInfo":
                out.put("CurrentTransportState", state.getValue());
                out.put("CurrentTransportStatus", "OK");
                out.put("CurrentSpeed", "1");
                break;
            default:
                throw new ActionException("401 Invalid Action " + action);
        }
        return out;
    }

    private synchronized Map<String, String> renderingControl(String action, Map<String, String> input) throws ActionException {
        Map<String, String> out = new HashMap<>();
        switch (action) {
            case "GetVolume":
                out.put("CurrentVolume", String.valueOf(volume));
                break;
            case "SetVolume": {
                int desired;
                try {
                    desired = Integer.parseInt(input.get("DesiredVolume"));
                } catch (NumberFormatException e) {
                    throw new ActionException("402 Invalid Args");
                }
                if (desired < 0 || desired > 100) throw new ActionException("402 Invalid Args");
                volume = desired;
                Map<String, String> event = new HashMap<>();
                // Volume goes out as a plain variable and the Channel argument is ignored;
                // RenderingControl events volume inside LastChange.
                event.put("Volume", String.valueOf(volume));
                for (Endpoint.Subscriber subscriber : renderingSubscribers) subscriber.eventReceived(event);
                break;
            }
            default:
                throw new ActionException("401 Invalid Action " + action);
        }
        return out;
    }
}
