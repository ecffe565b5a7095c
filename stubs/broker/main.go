// Stand-in for Snowflake's broker, which can't be had here. On 127.0.0.1 at the port given, it
// speaks the broker's HTTP messages: it hands each client's offer (/client) to a polling proxy
// (/proxy), and the proxy's answer (/answer) back to that client.
package main

import (
	"io"
	"log"
	"net/http"
	"os"
	"sync"
	"time"

	"gitlab.torproject.org/tpo/anti-censorship/pluggable-transports/snowflake/v2/common/messages"
)

type offer struct {
	sdp    string
	answer chan string
}

var (
	offers  = make(chan offer)
	mu      sync.Mutex
	waiting = map[string]chan string{} // by proxy session ID, the client waiting for its answer
)

func handle(path string, serve func(body []byte) ([]byte, error)) {
	http.HandleFunc(path, func(w http.ResponseWriter, r *http.Request) {
		body, _ := io.ReadAll(r.Body)
		out, err := serve(body)
		if err != nil {
			http.Error(w, err.Error(), http.StatusBadRequest)
		}
		w.Write(out)
	})
}

func main() {
	handle("/proxy", func(body []byte) ([]byte, error) {
		sid, _, _, _, _, _, err := messages.DecodeProxyPollRequestWithRelayPrefix(body)
		if err != nil {
			return nil, err
		}
		select {
		case o := <-offers:
			mu.Lock()
			waiting[sid] = o.answer
			mu.Unlock()
			return messages.EncodePollResponse(o.sdp, true, "unknown")
		case <-time.After(5 * time.Second):
			return messages.EncodePollResponse("", false, "")
		}
	})
	handle("/client", func(body []byte) ([]byte, error) {
		req, err := messages.DecodeClientPollRequest(body)
		if err != nil {
			return nil, err
		}
		o := offer{req.Offer, make(chan string, 1)}
		resp := &messages.ClientPollResponse{Error: "no proxy answered"}
		select {
		case offers <- o:
			select {
			case resp.Answer = <-o.answer:
				resp.Error = ""
			case <-time.After(10 * time.Second):
			}
		case <-time.After(10 * time.Second):
		}
		return resp.EncodePollResponse()
	})
	handle("/answer", func(body []byte) ([]byte, error) {
		answer, sid, err := messages.DecodeAnswerRequest(body)
		mu.Lock()
		client, ok := waiting[sid]
		delete(waiting, sid)
		mu.Unlock()
		if ok && err == nil {
			client <- answer
		}
		return messages.EncodeAnswerResponse(ok && err == nil)
	})
	log.Fatal(http.ListenAndServe("127.0.0.1:"+os.Args[1], nil))
}
