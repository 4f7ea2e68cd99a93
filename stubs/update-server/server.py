#!/usr/bin/env python3
"""Stand-in for the app's update server, run on this machine.

It answers GET /<name> with the file <name> of its folder (by default the one beside this script),
whatever host the request names, so the app's request for
http://updates.example/neonspiralforceupdate.php reaches it through the JVM's
http.proxyHost/http.proxyPort. Usage: server.py [port] [folder]
"""
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
FOLDER = sys.argv[2] if len(sys.argv) > 2 else os.path.dirname(os.path.abspath(__file__))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        name = os.path.basename(urlsplit(self.path).path)
        path = os.path.join(FOLDER, name)
        if not name or not os.path.isfile(path):
            self.send_error(404)
            return
        with open(path, 'rb') as reply:
            body = reply.read()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', PORT), Handler).serve_forever()
