// Package socksproxy serves a SOCKS5 listener whose connections a transport carries.
package socksproxy

import (
	"io"
	"net"
	"sync"

	pt "gitlab.torproject.org/tpo/anti-censorship/pluggable-transports/goptlib"
)

type Proxy struct {
	ln    *pt.SocksListener
	mu    sync.Mutex
	conns map[net.Conn]bool
}

// Listen opens a SOCKS5 listener on addr. Each SOCKS connection, whatever address it asks for,
// is copied both ways over a connection that dial opens; failures go to logf.
func Listen(addr string, dial func() (net.Conn, error), logf func(string, ...any)) (*Proxy, error) {
	ln, err := pt.ListenSocks("tcp", addr)
	if err != nil {
		return nil, err
	}
	p := &Proxy{ln: ln, conns: map[net.Conn]bool{}}
	go func() {
		for conn, err := ln.AcceptSocks(); err == nil; conn, err = ln.AcceptSocks() {
			go p.carry(conn, dial, logf)
		}
	}()
	return p, nil
}

func (p *Proxy) carry(conn *pt.SocksConn, dial func() (net.Conn, error), logf func(string, ...any)) {
	p.track(conn, true)
	defer p.track(conn, false)
	remote, err := dial()
	if err != nil {
		logf("connection failed: %v", err)
		conn.Reject()
		return
	}
	p.track(remote, true)
	defer p.track(remote, false)
	conn.Grant(nil)
	done := make(chan bool, 2)
	go func() { io.Copy(remote, conn); done <- true }()
	go func() { io.Copy(conn, remote); done <- true }()
	<-done
}

// track adds c to the open connections, or closes and removes it.
func (p *Proxy) track(c net.Conn, open bool) {
	p.mu.Lock()
	defer p.mu.Unlock()
	if open {
		p.conns[c] = true
		return
	}
	c.Close()
	delete(p.conns, c)
}

func (p *Proxy) Addr() *net.TCPAddr { return p.ln.Addr().(*net.TCPAddr) }

// Close stops listening and ends the open connections.
func (p *Proxy) Close() error {
	p.mu.Lock()
	defer p.mu.Unlock()
	for c := range p.conns {
		c.Close()
	}
	return p.ln.Close()
}
