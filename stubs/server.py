"""Stand-in for the app's backend, written from the app's calls. Start: python3 stubs/server.py PORT DATAFILE
DATAFILE (JSON) maps user ids to sign-in dates and records; it keeps feedback, DATAFILE.uploads/ the uploaded files."""
import calendar, datetime, email, json, os, sys, uuid
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl, urlsplit

DATA, UPLOADS = sys.argv[2], sys.argv[2] + '.uploads'


class Handler(BaseHTTPRequestHandler):
    def reply(self, body):
        body = json.dumps(body, ensure_ascii=False).encode() if isinstance(body, dict) else body
        self.send_response(200 if body else 404)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        query, data = dict(parse_qsl(url.query)), json.load(open(DATA, encoding='utf-8'))
        if url.path == '/member/signIn':
            today = datetime.datetime.now(datetime.timezone(datetime.timedelta(hours=8))).date()
            signed = data['signin'].get(query.get('user_id'), [])
            days = [str(today.replace(day=n)) for n in range(1, calendar.monthrange(today.year, today.month)[1] + 1)]
            self.reply({'code': '1', 'data': {
                'by_dyt': today.replace(day=1).strftime('%A'), 'qd_status': '1' if str(today) in signed else '0',
                'month': [{'time': day, 'status': '1' if day in signed else '0'} for day in days]}})
        elif url.path == '/member/purchaseHistory':
            rows = [r for r in data['purchase'].get(query.get('user_id'), []) if r['type'] == query.get('type')]
            total = sum(float(r['price']) * (1 if r['is_status'] == '1' else -1) for r in rows)
            self.reply({'code': '1', 'price': {'rt_price': '%.2f' % total}, 'data': rows})
        else:
            self.reply(b'')

    def do_POST(self):
        body = self.rfile.read(int(self.headers['Content-Length']))
        if self.path == '/upload/image':
            part = email.message_from_bytes(b'Content-Type: ' + self.headers['Content-Type'].encode() + b'\r\n\r\n' + body).get_payload(0)
            name = uuid.uuid4().hex + os.path.splitext(part.get_filename())[1]
            os.makedirs(UPLOADS, exist_ok=True)
            path = os.path.join(UPLOADS, name)
            open(path, 'wb').write(part.get_payload(decode=True))
            self.reply({'code': '1', 'info': '上传成功', 'data': path})
        elif self.path == '/member/opinion':
            form = dict(parse_qsl(body.decode()))
            if not form.get('user_id') or not form.get('title'):
                return self.reply({'code': '0', 'info': '请登录并填写意见'})
            data = json.load(open(DATA, encoding='utf-8'))
            data.setdefault('opinion', []).append({key: form.get(key, '') for key in ('user_id', 'title', 'img')})
            json.dump(data, open(DATA, 'w', encoding='utf-8'), ensure_ascii=False, indent=1)
            self.reply({'code': '1', 'info': '提交成功'})
        else:
            self.reply(b'')


HTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
