# Stand-in for the content server that remote config's resource_base_url names: on
# http://127.0.0.1:8765 it answers the wallpaper, preview and wallpaper-center paths with a plain
# placeholder made from the name asked for: a solid-colour PNG (a GIF for .gif, a short text file for
# a live wallpaper's .mp4). Run: python3 stubs/content_server.py
import hashlib
import struct
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

FOLDERS = ("/wallpaper/", "/wallpaper_preview_new/", "/wallpapercenter/")
WIDTH, HEIGHT = 90, 160


def png(rgb):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = (b"\0" + rgb * WIDTH) * HEIGHT
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", WIDTH, HEIGHT, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def gif(rgb):
    # LZW codes of 3 bits: a clear code (4) before every two pixels of colour 0 keeps the width, and
    # 5 ends; eight such triples fill 9 bytes.
    triples = sum(code << 3 * i for i, code in enumerate([4, 0, 0] * 8)).to_bytes(9, "little")
    data = triples * (WIDTH * HEIGHT // 16) + b"\5"
    blocks = b"".join(bytes([len(data[i:i + 255])]) + data[i:i + 255] for i in range(0, len(data), 255))
    size = struct.pack("<HH", WIDTH, HEIGHT)
    return (b"GIF89a" + size + b"\x80\0\0" + rgb + b"\0\0\0"
            + b",\0\0\0\0" + size + b"\0\2" + blocks + b"\0;")


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        if not self.path.startswith(FOLDERS):
            self.send_error(404)
            return
        name = self.path.rsplit("/", 1)[1]
        stem, _, kind = name.rpartition(".")
        rgb = hashlib.md5(stem.encode()).digest()[:3]
        body = (b"placeholder video " + name.encode() if kind == "mp4"
                else gif(rgb) if kind == "gif" else png(rgb))
        self.send_response(200)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


ThreadingHTTPServer(("127.0.0.1", 8765), Handler).serve_forever()
